// Stand-in for AndroidPicker (not served here): only what the app calls.
package cn.qqtheme.framework.entity;

/** Third-level item of a linkage picker (type argument only). */
public interface LinkageThird {
}
