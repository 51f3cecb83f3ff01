package toolbox.objects;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * an action that can be serializable,so any components that use it
 * need only declare the ActionBeans in any document file definition classes,
 * and JavaBeans serialization will handle the process of later initializing
 * these ActionBeans with an actionCode to execute, and can then be created from
 * the java bean file.
 * <p>
 * example method
 * <p>
 * <pre>
 * public static ActionBean getNewAction(){
 *    ActionBean ab=new ActionBean();
 *    ab.setName("New");
 *    ab.setIcon(res.getIcon("New16.gif"));
 *    ab.setActionCode(new AbstractAction(){
 *               public void actionPerformed(java.awt.event.ActionEvent e){
 *                   getPeer().newOnAction();
 *               }
 *           });
 * 	return ab;
 * }
 * </pre>
 * <p>
 */

public class ActionBean extends AbstractAction{
    private Action actionCode;
    private String name;
    private Icon icon = (Icon)getValue(SMALL_ICON); ;
    private Icon bigIcon; ;

    public ActionBean(){ name=(String)getValue(NAME);}

    public Icon getIcon() { return icon;}
    public Icon getBigIcon() { return bigIcon;}
    public Action getActionCode() { return actionCode;}
    public String getName() { return name;}

    /**
     * Keeps the field and the Action NAME value in step, so buttons built from this action show
     * the name.
     */
    public void setName(String n) {
        String old=this.name;
        this.name=n;
        putValue(NAME,name);
        firePropertyChange("name",old,name);
    }

    public void setActionCode(Action a) {
        Action old=actionCode;
        actionCode=a;
        firePropertyChange("actionCode",old,actionCode);
        // A null property name tells listeners that any property may have changed, so they re-read
        // the whole action.
        firePropertyChange(null,null,null);
    }

    public void setIcon(Icon i) {
        Icon old=icon;
        icon=i;
        putValue(SMALL_ICON,icon);
        firePropertyChange("icon",old,icon);
    }

    public void setBigIcon(Icon i) {
        Icon old=bigIcon;
        bigIcon=i;
        // "SwingLargeIconKey" is the value of Action.LARGE_ICON_KEY.
        putValue("SwingLargeIconKey",bigIcon);
        firePropertyChange("bigIcon",old,bigIcon);
    }

    /**
     * Delegates to actionCode. It does nothing while none is set.
     */
    public void actionPerformed(ActionEvent e) {
        if(actionCode!=null)actionCode.actionPerformed(e);
    }
}
