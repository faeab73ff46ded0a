package cn.com.pelribex.xiaomancall.util.helper;

/**
 * The helper each view model holds. Nothing calls a member of it yet.
 */
public class HelperManager {
}
