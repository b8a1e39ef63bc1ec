/*
 * Wraps Snackbar creation and display. The first two overloads show and forget, while the action
 * overloads return the shown Snackbar so the caller can dismiss it later.
 */
package com.hf.hfcontrol.util;

import android.support.design.widget.Snackbar;
import android.view.View;

public class Snackutil {

    private Snackutil(){throw new RuntimeException("this class don't allow to be instanced ");}

    public static void show(View hostView,int lengthTime ,String text){
        Snackbar.make(hostView,text,lengthTime).show();
    }

    public static void show(View hostView,int lengthTime ,int strResId){
        Snackbar.make(hostView,strResId,lengthTime).show();
    }

    /**
     * Defaults to LENGTH_INDEFINITE, so the bar stays until it is dismissed or replaced. strResId
     * is the message and text labels the action button.
     */
    public static Snackbar show(View hostView,int strResId ,View.OnClickListener clickListener,String text ,int textColor){
        return show(hostView,strResId,Snackbar.LENGTH_INDEFINITE,clickListener,text,textColor);
    }

    public static Snackbar show(View hostView,int strResId ,int lengthTime,View.OnClickListener clickListener,String text ,int textColor){

        Snackbar snackbar =  Snackbar.make(hostView,strResId,lengthTime);

        snackbar.setAction(text, clickListener).setActionTextColor(textColor).show();

        return snackbar;
    }

}
