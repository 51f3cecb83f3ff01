package toolbox.objects;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.filechooser.FileFilter;

/**
 * this class provides the framework for reading and writing data to disk
 * on a background thread, while updating an optional progress bar, and
 * providing direct callbacks to the calling class so they are automatically
 * notified of events.
 * 
 * a standard use case:
 *
 * <code><pre>
 *  MyDataFile file;
 *
 * {@code
 *      file.open               //show the open dialog to show available files
 *      file.open(filetoOpen)   //open this file
 *
 *      file.save               //show the FileDialog window to show available files
 *      file.saveTo(fileToSaveTo)   //save to this file
 *      }
 * 
 * </pre></code>
 */
public abstract class AbstractDataFile implements ActionListener{

	protected enum Operation {READ,WRITE}

	/**
	 * All instances share this chooser unless setFileChooser replaces it, so settings changed on
	 * it carry over to every data file.
	 */
	protected static JFileChooser FILE_CHOOSER=new toolbox.swing.FileChooser();

	static{ //defaults for this class
		// With the accept-all filter off, the dialog lists only the filters that have been added.
		FILE_CHOOSER.setAcceptAllFileFilterUsed(false);
		FILE_CHOOSER.setFileHidingEnabled(true);
		FILE_CHOOSER.setPreferredSize(new java.awt.Dimension(570,430));
	}

    protected JProgressBar		progressBar;		       //displays the progress of the read
    protected JFileChooser		fileChooser;   //used to display the available files

	private java.beans.PropertyChangeSupport pcs=new java.beans.PropertyChangeSupport(this);
	private java.io.File 		file;              //the file currently being read

	/**
	 * Fires every 100 ms on the event thread and copies progress into the progress bar while the
	 * worker runs.
	 */
	private javax.swing.Timer threadMonitor=new Timer(100,this);

    protected int progress;                     //holds progress of file reading
    protected int progressMax;                  //holds max progress value for file reading

    private Action		readCompleteAction;		//called when reading has finished - optional
    private Action      writeCompleteAction;	//called when writing has finished - optional
    private Action      preReadAction;			//called just before the data is read
    private Action      cancelReadAction;		//called if the cancel button on the fileChooser is clicked

    private File_IO_Thread		ioThread;		//the thread does the reading from disk
    private Set<FileFilter>     fileFilters=new HashSet<FileFilter>();

    private boolean       instantRead;		//an action is fired immediately after user selects a file
	private Operation _currentOperation;		//stores which operation the file is currently doing

    /**
     * read and write run on the SwingWorker background thread, not the event thread. They report
     * through progress and progressMax.
     */
    protected abstract void read();
    protected abstract void write();

    public AbstractDataFile(){
		fileChooser=FILE_CHOOSER;
    }

	public void addPropertyChangeListener(java.beans.PropertyChangeListener l){ pcs.addPropertyChangeListener(l);}
	public void removePropertyChangeListener(java.beans.PropertyChangeListener l){ pcs.removePropertyChangeListener(l);}
	protected void firePropertyChange(java.beans.PropertyChangeEvent evt){ pcs.firePropertyChange(evt);}
	protected void firePropertyChange(String propName,Object oldValue,Object newValue){pcs.firePropertyChange(propName, oldValue, newValue);}

    public File getFile() { return file;}
    public boolean isInstantRead() { return instantRead;}
    public JProgressBar getProgressBar() { return progressBar;}
    public JFileChooser getFileChooser() { return fileChooser;}
    public Action getReadCompleteAction() { return readCompleteAction;}
    public Action getWriteCompleteAction() { return writeCompleteAction;}
	public Action getPreReadAction(){ return preReadAction;}
    public Action getCancelReadAction() { return cancelReadAction;}

    public void setPreReadAction(Action value) {
		Action oldValue=preReadAction;
		this.preReadAction=value;
		firePropertyChange("preReadAction", oldValue,this.preReadAction);
    }

    public void setCancelReadAction(Action value) {
		Action oldValue=cancelReadAction;
		this.cancelReadAction=value;
		firePropertyChange("cancelReadAction", oldValue,this.cancelReadAction);
    }

    public void setInstantRead(boolean value) {
		boolean oldValue=instantRead;
		this.instantRead=value;
		firePropertyChange("instantRead",oldValue,instantRead);
    }

    public void setReadCompleteAction(Action value) {
		Action old=this.readCompleteAction;
		this.readCompleteAction=value;
		firePropertyChange("readAction",old,this.readCompleteAction);
    }

    public void setWriteCompleteAction(Action value) {
		Action old=this.writeCompleteAction;
		this.writeCompleteAction=value;
		firePropertyChange("writeAction",old,this.writeCompleteAction);
    }

    public void setProgressBar(JProgressBar pb) {
		JProgressBar old=progressBar;
		this.progressBar=pb;
		firePropertyChange("progressBar",old,progressBar);
    }

    public void setFile(File f) {setFile(f,instantRead);}
	/**
	 * Starts a worker for the operation last set by open or save, then notifies listeners. The I/O
	 * may already be running when listeners see the new file.
	 */
	protected void setFile(File f,boolean instant) {
		File old=file;
		this.file=f;
		if(instant){
			ioThread=new File_IO_Thread(_currentOperation);
			ioThread.execute();
		}
		firePropertyChange("file",old,this.file);
    }

    public void setFileChooser(JFileChooser fc) {
		JFileChooser old=fileChooser;
        this.fileChooser=fc;
		if(fileChooser!=null)
			for(FileFilter ff:fileFilters) fileChooser.addChoosableFileFilter(ff);
		firePropertyChange("fileChooser",old,this.fileChooser);
    }

	/**
	 * Hook for subclasses to configure the chooser before the dialog is shown. The default does
	 * nothing.
	 */
	protected void initFileChooser(AbstractDataFile.Operation operation){ }

    private class File_IO_Thread extends SwingWorker<Void,Void>{
        private Operation operation;

        public File_IO_Thread(Operation type){
            operation=type;
        }

        @Override
        protected Void doInBackground(){
            // Reset on every run, so a reused instance starts from zero.
            progress=0;
            progressMax=100;

            if(progressBar!=null)progressBar.setValue(0);
            // Runs on the worker thread before writes as well as reads. The action gets a null
            // event.
            if(preReadAction!=null)preReadAction.actionPerformed(null);

            // The monitor starts before the operation so the bar is polled while read or write is
            // working.
            threadMonitor.start();
            switch(operation){
                case READ:
                    read();
                	break;
                case WRITE:
                    write();
                	break;
            }
            return null;
        }

		@Override
		protected void done(){
			threadMonitor.stop();
			// A read or write that threw reports its error and fires no completion action.
			try{ get(); }catch(Exception ex){ ex.printStackTrace(); return; }
			if(progressBar!=null)
			progressBar.setValue(progressBar.getMaximum());

			switch(operation){
                case READ:
                	// Completion actions receive a null event.
                	if(readCompleteAction != null) readCompleteAction.actionPerformed(null);
                	break;
                case WRITE:
                	if(writeCompleteAction != null) writeCompleteAction.actionPerformed(null);
                	break;
            }
		}
	}

    public final void open(){ open(null,null);}
    /**
     * shows the fileChooser over the given parent, and sets the 'file' field to
     * a file returned from the user choosing a file
     */
    public final void open(Component parent){ open(null,parent);}

    /**
     * rather than showing the fileChooser,open the specified file automatically
     */
    public final void open(File f){ open(f,null);}

    /**
     * A file passed in is always read at once. A file picked in the chooser is read only when
     * instantRead is set.
     */
    private void open(File f,Component parent){
		_currentOperation=Operation.READ;
        if(f==null){
			// Falls back to the shared chooser if setFileChooser was given null.
			if(fileChooser==null) fileChooser=FILE_CHOOSER;
			initFileChooser(Operation.READ);
            if(fileChooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION)
                setFile(fileChooser.getSelectedFile());
            else if(cancelReadAction != null) cancelReadAction.actionPerformed(null);
        }else{
			setFile(f,true);
        }
    }

    public final void save(){ save(null,null);}
    public final void save(Component parent){ save(null,parent);}
    public final void saveAs(File f){ save(f,null);}
    public final void saveTo(File f){ save(f,null);}
	/**
     * saves to the specified file, or shows the fileChooser if no file is given
     */
	private void save(File f,Component parent){
		_currentOperation=Operation.WRITE;
		if(f==null){
			if(fileChooser==null) fileChooser=FILE_CHOOSER;
			initFileChooser(Operation.WRITE);
			// Cancelling a save returns quietly. cancelReadAction fires only for open.
			if(fileChooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) return;
			else setFile(fileChooser.getSelectedFile(),true);
		}else{
		   setFile(f,true);
		}
    }

	/**
	 * Timer callback. It stops itself when no worker exists. Otherwise it mirrors progress into
	 * the bar until the worker finishes, and done stops the timer.
	 */
	public void actionPerformed(ActionEvent e) {
		if(ioThread==null)threadMonitor.stop();
		else if(!ioThread.isDone() && progressBar!=null)progressBar.setValue(progress);
	}

}
