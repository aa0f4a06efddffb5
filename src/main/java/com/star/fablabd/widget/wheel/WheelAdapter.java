/*
 * Supplies wheel item count, text by index and maximum length.
 */
package com.star.fablabd.widget.wheel;

public interface WheelAdapter {

	public int getItemsCount(); // 获取所有项的数目

	public String getItem(int index); // 按索引获取文本内容

	public int getMaximumLength(); // 最大长度

}
