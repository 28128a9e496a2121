package com.samsung.app.video.editor.external;

import java.io.Serializable;

/**
 * One edit of an element, given by its type and sub type.
 */
public class Edit implements Serializable {

    private final EditType mType;
    private final EditSubType mSubType;

    public Edit(EditType type, EditSubType subType) {
        super();
        mType = type;
        mSubType = subType;
    }

    /**
     * @return the type
     */
    public EditType getType() {
        return mType;
    }

    /**
     * @return the sub type
     */
    public EditSubType getSubType() {
        return mSubType;
    }

    /**
     * Type and sub type are enum constants, so sharing them keeps the copy independent of this
     * edit.
     */
    Edit copy() {
        return new Edit(mType, mSubType);
    }
}
