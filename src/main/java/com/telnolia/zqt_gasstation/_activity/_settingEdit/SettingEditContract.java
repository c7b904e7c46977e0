/*
 * Declares the callback through which the settings-edit presenter hands saved business info back
 * to its screen.
 */
package com.telnolia.zqt_gasstation._activity._settingEdit;

import com.telnolia.zqt_gasstation._base.BaseView;
import com.telnolia.zqt_gasstation.bean.BusinessInfo;

public interface SettingEditContract {
    interface View extends BaseView {
        void onBusinessSaved(BusinessInfo businessInfo);
    }
}
