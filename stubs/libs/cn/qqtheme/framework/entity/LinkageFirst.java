// Stand-in for AndroidPicker (not served here): only what the app calls.
package cn.qqtheme.framework.entity;

/** First-level item of a linkage picker, whose children are of type Snd (type argument only). */
public interface LinkageFirst<Snd> {
}
