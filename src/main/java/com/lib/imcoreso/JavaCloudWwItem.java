/*
 * Pairs the text hz with an int freq; the empty constructor leaves hz null and freq 0.
 */
package com.lib.imcoreso;

public class JavaCloudWwItem
{
	public String hz;
	public int freq;

	public JavaCloudWwItem(String hz, int freq) {
		this.hz = hz;
		this.freq = freq;
	}

	public JavaCloudWwItem() {
	}
}
