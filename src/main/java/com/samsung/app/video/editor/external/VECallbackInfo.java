package com.samsung.app.video.editor.external;

/**
 * User application can get this VECallbackInfo to know the operation completed.
 * Based on the type of VECallback user application can handle it accordingly
 *
 * @param <DataType>
 */
public class VECallbackInfo<DataType> {

    /**
     * These fields are public, static and not final, so any code can reassign them, and the change
     * is visible to every instance.
     */
    public static int GETTHUMB_KEY = 1;
    public static int GETTHUMB_TIME = 0;

    /**
     * Both fields stay null until their setters are called, and no constructor sets them.
     */
    private VECallback callback;
    /**
     * The type parameter is not checked when the object is used raw, so the receiver must know
     * from the callback which data type to expect.
     */
    private DataType data;

    /**
     * Retrieving the callback type
     * User can define the action based on callback
     *
     * @return callback returns the type of Callback
     */
    public VECallback getCallback() {
        return callback;
    }

    /**
     * Retrieving the callback data
     *
     * @return data returns the type of Callback data
     */
    public DataType getData() {
        return data;
    }

    /**
     * To set the Callback when certain call is completed
     *
     * @param callback represents the type of callback
     */
    public void setCallback(VECallback callback) {
        this.callback = callback;
    }

    /**
     * To set the data when certain call is completed
     *
     * @param data represents the type of Callback data
     */
    public void setData(DataType data) {
        this.data = data;
    }


}
