/*
 * Resolves layout ids to binding classes for the data binding runtime. getLayoutId turns a root
 * tag such as "layout/dialog_download_0" into its R.layout id. getDataBinder takes that id with
 * the inflated root, checks the tag again through checkTag and constructs the matching binding.
 * The two switches must list the same layouts: a layout present in only one yields 0 from
 * getLayoutId or null from getDataBinder. convertBrIdToString reads BR variable names from the
 * table in InnerBrLookup, indexed by BR id.
 */
package android.databinding;

import android.view.View;

import cn.com.pelribex.xiaomancall.R;
import cn.com.pelribex.xiaomancall.binding.ActivityMainBinding;
import cn.com.pelribex.xiaomancall.binding.BasicSettingBinding;
import cn.com.pelribex.xiaomancall.binding.BasicSettingPortBinding;
import cn.com.pelribex.xiaomancall.binding.CallMakeBinding;
import cn.com.pelribex.xiaomancall.binding.DialogDownloadBinding;
import cn.com.pelribex.xiaomancall.binding.DialogNumberChooseBinding;
import cn.com.pelribex.xiaomancall.binding.DialogNumberChoosePortBinding;
import cn.com.pelribex.xiaomancall.binding.DialogSettingBinding;
import cn.com.pelribex.xiaomancall.binding.DialogSettingPortBinding;
import cn.com.pelribex.xiaomancall.binding.FourStyleBinding;
import cn.com.pelribex.xiaomancall.binding.LayoutFirstStyleBinding;
import cn.com.pelribex.xiaomancall.binding.OfflineBinding;
import cn.com.pelribex.xiaomancall.binding.SelectKdsFragmentBinding;
import cn.com.pelribex.xiaomancall.binding.SelectKdsPortFragmentBinding;
import cn.com.pelribex.xiaomancall.binding.SelectStyleFragmentBinding;
import cn.com.pelribex.xiaomancall.binding.SelectStylePortFragmentBinding;

/**
 * Maps each binding layout to its binding class, as the data binding compiler generates it for
 * DataBindingUtil. The layouts' roots carry the tag "layout/NAME_0".
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 19;

    public DataBinderMapper() {
    }

    /**
     * Every case checks the tag before constructing, so a root inflated from another layout throws
     * before any binding is built. Example: dialog_download with tag "layout/dialog_download_0"
     * yields a DialogDownloadBinding, while the same id with tag "layout/dialog_setting_0" throws
     * IllegalArgumentException. An id with no case, including 0, returns null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Read once; each case compares it with the one tag its layout must carry.
        final Object tag = view.getTag();
        switch (layoutId) {
            case R.layout.activity_main:
                checkTag(tag, "activity_main");
                return new ActivityMainBinding(bindingComponent, view);
            case R.layout.layout_first_style:
                checkTag(tag, "layout_first_style");
                return new LayoutFirstStyleBinding(bindingComponent, view);
            // Binding class names do not always follow layout names (layout_second_style builds
            // OfflineBinding, layout_third_style builds CallMakeBinding), so find a layout's class
            // in this switch rather than deriving it from the name.
            case R.layout.layout_second_style:
                checkTag(tag, "layout_second_style");
                return new OfflineBinding(bindingComponent, view);
            case R.layout.layout_third_style:
                checkTag(tag, "layout_third_style");
                return new CallMakeBinding(bindingComponent, view);
            case R.layout.layout_four_style:
                checkTag(tag, "layout_four_style");
                return new FourStyleBinding(bindingComponent, view);
            case R.layout.basic_setting_fragment:
                checkTag(tag, "basic_setting_fragment");
                return new BasicSettingBinding(bindingComponent, view);
            case R.layout.basic_setting_port_fragment:
                checkTag(tag, "basic_setting_port_fragment");
                return new BasicSettingPortBinding(bindingComponent, view);
            case R.layout.select_kds_fragment:
                checkTag(tag, "select_kds_fragment");
                return new SelectKdsFragmentBinding(bindingComponent, view);
            case R.layout.select_kds_port_fragment:
                checkTag(tag, "select_kds_port_fragment");
                return new SelectKdsPortFragmentBinding(bindingComponent, view);
            case R.layout.select_style_fragment:
                checkTag(tag, "select_style_fragment");
                return new SelectStyleFragmentBinding(bindingComponent, view);
            case R.layout.select_style_port_fragment:
                checkTag(tag, "select_style_port_fragment");
                return new SelectStylePortFragmentBinding(bindingComponent, view);
            case R.layout.dialog_setting:
                checkTag(tag, "dialog_setting");
                return new DialogSettingBinding(bindingComponent, view);
            case R.layout.dialog_setting_port:
                checkTag(tag, "dialog_setting_port");
                return new DialogSettingPortBinding(bindingComponent, view);
            case R.layout.dialog_number_choose:
                checkTag(tag, "dialog_number_choose");
                return new DialogNumberChooseBinding(bindingComponent, view);
            case R.layout.dialog_number_choose_port:
                checkTag(tag, "dialog_number_choose_port");
                return new DialogNumberChoosePortBinding(bindingComponent, view);
            case R.layout.dialog_download:
                checkTag(tag, "dialog_download");
                return new DialogDownloadBinding(bindingComponent, view);
        }
        return null;
    }

    /**
     * No layout has merge roots, so no binding spans several views.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Returns null for every layout id, including the ones listed in the single-view overload.
        return null;
    }

    /**
     * Returns 0 both for a null tag and for an unlisted one such as "layout/dialog_download_1", so
     * 0 means no binding layout; getDataBinder has no case for 0 and returns null for it.
     */
    int getLayoutId(String tag) {
        // Needed because a switch on a null String throws NullPointerException.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/layout_first_style_0":
                return R.layout.layout_first_style;
            case "layout/layout_second_style_0":
                return R.layout.layout_second_style;
            case "layout/layout_third_style_0":
                return R.layout.layout_third_style;
            case "layout/layout_four_style_0":
                return R.layout.layout_four_style;
            case "layout/basic_setting_fragment_0":
                return R.layout.basic_setting_fragment;
            case "layout/basic_setting_port_fragment_0":
                return R.layout.basic_setting_port_fragment;
            case "layout/select_kds_fragment_0":
                return R.layout.select_kds_fragment;
            case "layout/select_kds_port_fragment_0":
                return R.layout.select_kds_port_fragment;
            case "layout/select_style_fragment_0":
                return R.layout.select_style_fragment;
            case "layout/select_style_port_fragment_0":
                return R.layout.select_style_port_fragment;
            case "layout/dialog_setting_0":
                return R.layout.dialog_setting;
            case "layout/dialog_setting_port_0":
                return R.layout.dialog_setting_port;
            case "layout/dialog_number_choose_0":
                return R.layout.dialog_number_choose;
            case "layout/dialog_number_choose_port_0":
                return R.layout.dialog_number_choose_port;
            case "layout/dialog_download_0":
                return R.layout.dialog_download;
        }
        return 0;
    }

    /**
     * Ids below 0 or at least the table length give null instead of an
     * ArrayIndexOutOfBoundsException; with two entries, 1 gives "viewModel" and 2 gives null.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /**
     * Builds the expected tag from the name, so "activity_main" becomes "layout/activity_main_0".
     * A null tag throws RuntimeException, and any other mismatch throws IllegalArgumentException
     * naming the received tag. Because equals is called on the built String, a tag of any other
     * type never matches.
     */
    private static void checkTag(Object tag, String layoutName) {
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (!("layout/" + layoutName + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + layoutName + " is invalid. Received: " + tag);
        }
    }

    /**
     * Kept in a nested class, so the table is initialized only when convertBrIdToString first
     * reads sKeys.
     */
    private static class InnerBrLookup {
        // BR ids: 0 is _all, 1 the viewModel variable of the bindings.
        static String[] sKeys = new String[]{
                "_all",
                "viewModel"};
    }
}
