/*
 * Callbacks for the start, cancellation and completion of a named process.
 */
package org.draroza.expresscluster;

public interface ThreadedProcessesListener
{
	public void processInitiated(Object process, String name);
	
	public void processCancelled(Object process, String name);
	
	public void processCompleted(Object process, String name);
	
}
