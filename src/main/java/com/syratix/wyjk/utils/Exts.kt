/*
 * Small extensions: item-view inflation for adapters, visibility shortcuts, re-posting LiveData,
 * and SQLite execSQL and rawQuery overloads that can log the SQL and the elapsed milliseconds.
 */
package com.syratix.wyjk.utils

import android.arch.lifecycle.MutableLiveData
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.my.httpapi.api.baseUtils.LogUtils
import java.util.Arrays
import timber.log.Timber

fun RecyclerView.Adapter<out RecyclerView.ViewHolder>.loadLayout(parent: ViewGroup, layoutId: Int): View {
    // Passing false for attachToRoot applies the parent's LayoutParams but leaves attaching to
    // RecyclerView.
    return LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
}

fun View.visible(){
    visibility=View.VISIBLE
}

fun View.gone(){
    visibility=View.GONE
}

fun View.invisible(){
    visibility=View.INVISIBLE
}

fun <T> MutableLiveData<T>.reSend(){
    // This re-posts the current value, which may be null, so observers run again.
    postValue(value)
}


fun SQLiteDatabase.execSQL(sql:String, showSQL:Boolean){

    if (showSQL) {
        Timber.e("sql --> $sql")
        val s=System.currentTimeMillis()
        // Member functions win over extensions, so this calls SQLiteDatabase.execSQL and does not
        // recurse.
        this.execSQL(sql)
        Timber.e("execSQL -->time ${System.currentTimeMillis()-s}")

    }else{

        this.execSQL(sql)

    }

}

fun SQLiteDatabase.rawQuery(sql: String, selectionArgs: Array<String>?,showSQL:Boolean):Cursor{
    if (showSQL) {
        Timber.e("sql --> $sql")
        // Null selectionArgs log as "null".
        Timber.e("args --> ${selectionArgs?.run { Arrays.toString(this) }}")
        val s=System.currentTimeMillis()
        val rawQuery = this.rawQuery(sql, selectionArgs)
        Timber.e("rawQuery -->time ${System.currentTimeMillis()-s}")
        LogUtils.e(sql)
        LogUtils.e(selectionArgs?.run { Arrays.toString(this) })
        return rawQuery
    }else{

        return this.rawQuery(sql, selectionArgs)

    }

}
