// Stand-in for AndroidPicker (not served here): only what the app calls.
package cn.qqtheme.framework.entity;

/** Second-level item of a linkage picker, whose children are of type Trd (type argument only). */
public interface LinkageSecond<Trd> {
}
