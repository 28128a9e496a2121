/*
 * Callback for receiving thumbnail bitmaps per target id and for asking whether a target view
 * exists.
 */
package com.samsung.app.video.editor.external;

import android.graphics.Bitmap;

public interface ThumbnailListener {

    public void setStoryBoardThumbnail(long targetId, Bitmap bmp);

    public void setThumbnailAfterEffectApplied(int targetId, Bitmap bmp);

    public boolean isTargetViewExist(long targetId);

}
