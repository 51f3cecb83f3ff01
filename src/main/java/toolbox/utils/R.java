package toolbox.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.StringReader;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class R
{

    private String R_executable = "C:/Program Files (x86)/R/R-2.9.0/bin/Rscript.exe";
    private Runtime runTime;
    private Process process;
    private String sourceFile;
    private String functionName;
    private String parameters;
    private JLabel console;

    public R(String sourceFile, String function, String parameters,
	    JLabel console)
    {
	this.sourceFile = sourceFile;
	this.functionName = function;
	this.parameters = parameters;
	this.console = console;
    }

    public String getRExecutable()
    {
	return R_executable;
    }

    public String getSourceFile()
    {
	return sourceFile;
    }

    public String getParameters()
    {
	return parameters;
    }

    public String getFunctionName()
    {
	return functionName;
    }

    public OutputStream getOutputStream()
    {
	return process.getOutputStream();
    }

    public void setRExecutable(String location) throws FileNotFoundException
    {
	if (!new File(location).exists())
	{
	    throw new FileNotFoundException();
	}
	R_executable = location;
    }

    public void setSourceFile(String sourceFile)
    {
	this.sourceFile = sourceFile;
    }

    public void setParameters(String parameters)
    {
	this.parameters = parameters;
    }

    public void setFunctionName(String functionName)
    {
	this.functionName = functionName;
    }

    public void execute() throws IOException
    {
	String[] executionString = { R_executable, "--vanilla", "-e",
		"source(" + sourceFile + ")", "-e",
		functionName + "(" + parameters + ")" };
	runTime = Runtime.getRuntime();
	process = runTime.exec(executionString);

	console.setText("<html>");

	final BufferedReader err = new BufferedReader(new InputStreamReader(
		process.getErrorStream()));
	final StringBuilder errText = new StringBuilder();
	final IOException[] errFailure = new IOException[1];
	Thread errReader = new Thread(new Runnable()
	{

	    @Override
	    public void run()
	    {
		try
		{
		    String line;
		    while ((line = err.readLine()) != null)
		    {
			errText.append(line).append('\n');
		    }
		    err.close();
		}
		catch (IOException e)
		{
		    errFailure[0] = e;
		}
	    }
	});
	errReader.start();

	BufferedReader in = new BufferedReader(new InputStreamReader(
		process.getInputStream()));

	String currentLine = null;
	while ((currentLine = in.readLine()) != null)
	{
	    final String text = "<font color='#ddddff'>" + currentLine
		    + "</font>" + "<br>";
	    SwingUtilities.invokeLater(new Runnable()
	    {

		@Override
		public void run()
		{
		    console.setText(console.getText() + text);
		}
	    });
	}

	in.close();
	try
	{
	    errReader.join();
	}
	catch (InterruptedException e)
	{
	    Thread.currentThread().interrupt();
	    throw new InterruptedIOException();
	}
	if (errFailure[0] != null)
	{
	    throw errFailure[0];
	}

	in = new BufferedReader(new StringReader(errText.toString()));

	currentLine = null;
	while ((currentLine = in.readLine()) != null)
	{
	    final String text = "<font color='#ff0000'><b>" + currentLine
		    + "</b></font>" + "<br>";
	    SwingUtilities.invokeLater(new Runnable()
	    {

		@Override
		public void run()
		{
		    console.setText(console.getText() + text);
		}
	    });
	}

	in.close();

	SwingUtilities.invokeLater(new Runnable()
	{

	    @Override
	    public void run()
	    {
		console.setText(console.getText() + "<html>");
	    }
	});
    }
}
