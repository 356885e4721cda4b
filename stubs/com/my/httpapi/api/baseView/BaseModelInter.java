// Stand-in for the screen base library's model marker interface.
package com.my.httpapi.api.baseView;

public interface BaseModelInter {
}
