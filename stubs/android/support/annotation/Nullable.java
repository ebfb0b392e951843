// Stand-in for the support library's @Nullable, which react-native-wechat imports; no registry serves it.
package android.support.annotation;

public @interface Nullable {
}
