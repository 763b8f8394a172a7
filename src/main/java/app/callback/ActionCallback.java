/*
 * Single callback with no arguments and no result, run to perform one action.
 */
package app.callback;

public interface ActionCallback
{
	public void run();
}
