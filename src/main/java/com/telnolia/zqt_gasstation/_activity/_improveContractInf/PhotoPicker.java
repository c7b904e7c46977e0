/*
 * Declares two picker calls, camera capture and gallery choice, each returning an Observable that
 * emits the chosen image file.
 */
package com.telnolia.zqt_gasstation._activity._improveContractInf;

import java.io.File;

import io.reactivex.Observable;

public interface PhotoPicker {


    @com.qingmei2.rximagepicker.d.a.b_2
    @com.qingmei2.rximagepicker.d.b.b_2
    Observable<File> takePhoto();

    @com.qingmei2.rximagepicker.d.a.b_2
    @com.qingmei2.rximagepicker.d.b.a_2
    Observable<File> pickFromGallery();
}
