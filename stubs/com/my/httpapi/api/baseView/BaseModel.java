// Stand-in for the screen base library's model base: offers the shared response transformer to subclasses.
package com.my.httpapi.api.baseView;

import com.my.httpapi.api.baseApi.ComTransformer;

public class BaseModel {

    /** Raw on purpose: subclasses compose it onto Observables of any BaseHttpResult type. */
    @SuppressWarnings("rawtypes")
    protected ComTransformer comTransformer = new ComTransformer();
}
