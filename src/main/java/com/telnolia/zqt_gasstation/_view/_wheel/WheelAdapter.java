package com.telnolia.zqt_gasstation._view._wheel;

import java.util.List;

/**
 * 字符串列表滚动条适配器
 */
public class WheelAdapter implements WheelViewAdapter{
	  /**
	   * The list is held as given, not copied; a null list counts as zero items.
	   */
	  private List<String> items;

	  public WheelAdapter(List<String> items){
         this.items=items;
      }

	@Override
	public Object getItem(int index){
        if (index >= 0 && index < getItemsCount()) {
            String  item = items.get(index);
            return  item;
        }
        // An index out of range yields an empty string.
        return "";
	}

	@Override
	public int getItemsCount(){
        return items!=null?items.size():0;
	}

	@Override
	public int indexOf(Object o) {
      // Matches with equals and returns the first hit. When nothing matches it returns 0, the same
      // as a match on the first item.
      for(int i=0;i<items.size();i++){
           if(items.get(i).equals(o))
               return  i;
      }
      return 0;
    }

}
