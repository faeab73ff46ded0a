/*
 * Callback that SettingDialog runs just before it dismisses itself.
 */
package cn.com.pelribex.xiaomancall.ui.setting;

public interface OnCloseListener {
    void onClose();
}
