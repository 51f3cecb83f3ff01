/*
 * A checked exception that carries one of a fixed set of CLS or GCT read-error messages, picked by
 * ErrorType. It can wrap the message in html tags so that Swing components which render HTML text
 * show it as such.
 */
package org.draroza.expresscluster;

public class FileFormatException extends Exception {

  public enum ErrorType {
    CLS_NumClasses("ERROR reading CLS: Number of class names on line two does not match the number defined in header."),
    CLS_NumAssignments("ERROR reading CLS: Number of assignments on line three does not match the number defined in header."),
    CLS_ClassIndex("ERROR reading CLS: Assignment index out of bounds."),
    CLS_GctMismatch("ERROR reading CLS: Number of assignments on line three does not match the number of samples in GCT file."),
    GCT_MalformedHeader("ERROR reading GCT: Malformed Header."),
    GCT_NumSamples("ERROR reading GCT: Incorrect number of samples."),
    GCT_NumProbes("ERROR reading GCT: Incorrect number of probes."),
    GCT_IncompleteRow("ERROR reading GCT: Incomplete row.");
    
    String message;
    ErrorType(String text) { this.message = text; }
  }

  private ErrorType errorType;
  /**
   * When set, getMessage wraps the text in html tags.
   */
  private boolean asHTML;
  
  public FileFormatException(ErrorType type) { this(type, false); }
  public FileFormatException(ErrorType type, boolean html) { 
    super(type.message); 
    errorType = type; 
    this.asHTML = html;
  }
  
  /**
   * The wrapping is applied on each call, so the text stored by the superclass stays plain.
   */
  public String getMessage() { 
    String message = (this.errorType == null ? super.getMessage() : this.errorType.message);
    message = (this.asHTML ? "<html>"+message+"</html>" : message);
    return message; 
  }
  
}
