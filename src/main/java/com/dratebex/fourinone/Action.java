/*
 * Callback interface that runs a step on one element of type T.
 */
package com.dratebex.fourinone;

public interface Action<T> {

	void run(T element);

}
