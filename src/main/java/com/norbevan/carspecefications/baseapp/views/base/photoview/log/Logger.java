/*
 * Declares a logging contract with verbose, debug, info, warning and error levels, each taking a
 * tag and message, with an overload that adds a Throwable; every method returns an int.
 */
package com.norbevan.carspecefications.baseapp.views.base.photoview.log;

/**
 * Logging interface with one method pair per log level.
 *
 */
public interface Logger {
    public int v(String tag, String msg);

    public int v(String tag, String msg, Throwable e);

    public int d(String tag, String msg);

    public int d(String tag, String msg, Throwable e);

    public int i(String tag, String msg);

    public int i(String tag, String msg, Throwable e);

    public int w(String tag, String msg);

    public int w(String tag, String msg, Throwable e);

    public int e(String tag, String msg);

    public int e(String tag, String msg, Throwable e);
}
