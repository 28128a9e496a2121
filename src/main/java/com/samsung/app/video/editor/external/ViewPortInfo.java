package com.samsung.app.video.editor.external;

import java.io.Serializable;

/**
 * A plain mutable holder for the viewport rectangle. Nothing here validates the values, so
 * negative or zero sizes are stored as given. The fields are package-private and can be changed
 * directly from this package.
 */
public class ViewPortInfo implements Serializable {

	/**
	 * The arguments run x, y, width, height; the assignments below set the fields in a different
	 * order but each argument goes to its matching field.
	 */
	public ViewPortInfo(int viewPortX, int viewPortY, int viewPortWidth, int viewPortHeight) {
		super();
		this.viewPortWidth = viewPortWidth;
		this.viewPortHeight = viewPortHeight;
		this.viewPortX = viewPortX;
		this.viewPortY = viewPortY;
	}
	int viewPortX;
	int viewPortY;
	int viewPortWidth;
	int viewPortHeight;

	/**
	* Gets the viewport height of the video.
     * 
     * @return get the viewport height
	*/
	public int getViewPortHeight() {
		return viewPortHeight;
	}

	/**
	* Gets the viewport width of the video.
	*
	* @return get the viewport width
	*/
	public int getViewPortWidth() {
		return viewPortWidth;
	}

	/**
     * Gets the viewport X coordinate of the video
     * 
     * @return get the viewport X coordinate value
     */
	public int getViewportX() {
		return viewPortX;
	}

	/**
     * Gets the viewport Y coordinate of the video
     * 
     * @return get the viewport Y coordinate of the video
     */
	public int getViewportY() {
		return viewPortY;
	}

	/**
     * Sets the viewport height of the video
     * 
     * @param viewPortHeight
	 *            the viewport height
     * 
     */
	public void setViewPortHeight(int viewPortHeight) {
		this.viewPortHeight = viewPortHeight;
	}

	/**
     * Sets the viewport width of the video
     * 
     * @param viewPortWidth
	 *            The viewport width
     * 
     */
	public void setViewPortWidth(int viewPortWidth) {
		this.viewPortWidth = viewPortWidth;
	}

	/**
     * Sets the viewport x of the video
     * 
     * @param viewPortX
	 *            The viewport X
     * 
     */
	public void setViewportX(int viewPortX) {
		this.viewPortX = viewPortX;
	}

	/**
     * Sets the viewport Y of the video
     * 
     * @param viewPortY
	 *            The viewport Y
     * 
     */
	public void setViewportY(int viewPortY) {
		this.viewPortY = viewPortY;
	}

}
