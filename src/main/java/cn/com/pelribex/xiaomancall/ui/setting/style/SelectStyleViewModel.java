/*
 * Builds a fixed list of four styles with ids 0 to 3, marks one as selected from the saved style
 * number, and posts the list to styleLiveData.
 */
package cn.com.pelribex.xiaomancall.ui.setting.style;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import cn.com.pelribex.xiaomancall.base.BaseViewModel;
import cn.com.pelribex.xiaomancall.bean.StyleInfoBean;
import cn.com.pelribex.xiaomancall.util.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class SelectStyleViewModel extends BaseViewModel {

    public MutableLiveData<List<StyleInfoBean>> styleLiveData = new MutableLiveData<>();

    public SelectStyleViewModel(Application application) {
        super(application);
    }

    public void loadStyles() {
        ArrayList<StyleInfoBean> styleInfoBeans = new ArrayList<>();
        StyleInfoBean styleInfoBean1 = new StyleInfoBean(0, "样式一");
        StyleInfoBean styleInfoBean2 = new StyleInfoBean(1, "样式二");
        StyleInfoBean styleInfoBean3 = new StyleInfoBean(2, "样式三（竖屏版）");
        StyleInfoBean styleInfoBean4 = new StyleInfoBean(3, "样式四");
        // Saved numbers 1 to 3 mark the style with id one lower. Example: 2 marks id 1. Any other
        // saved value, including 4, marks the fourth style.
        if (AppSettings.getCheckedStyle() == 1) {
            styleInfoBean1.setAlreadySelected(true);
        } else if (AppSettings.getCheckedStyle() == 2) {
            styleInfoBean2.setAlreadySelected(true);
        } else if (AppSettings.getCheckedStyle() == 3) {
            styleInfoBean3.setAlreadySelected(true);
        }else {
            styleInfoBean4.setAlreadySelected(true);
        }
        styleInfoBeans.add(styleInfoBean1);
        styleInfoBeans.add(styleInfoBean2);
        styleInfoBeans.add(styleInfoBean3);
        styleInfoBeans.add(styleInfoBean4);
        // postValue can be called from any thread; observers receive the list on the main thread.
        styleLiveData.postValue(styleInfoBeans);
    }
}
