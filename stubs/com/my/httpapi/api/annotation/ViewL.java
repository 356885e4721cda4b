// Stand-in for the HTTP/screen base library's layout annotation: names the content layout of a BaseActivity.
package com.my.httpapi.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ViewL {
    /** Layout resource id inflated below the title bar. */
    int value();
}
