/*
 * A Swing action that keeps its name and small and large icons both in its own fields and in the
 * Action key table, and fires a bound property event on each change so attached buttons and
 * listeners update. Invoking it forwards the event to a wrapped Action, if one is set.
 */
package org.draroza.expresscluster.swing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * Simple swing action class for easy listening
 */

public class ActionBean extends AbstractAction {
    private Icon icon;
    private Icon bigIcon;
    private Action actionCode;

    private String name;

    public ActionBean()
    {
        super();
        // An AbstractAction built with no arguments holds no values yet, so both fields start
        // null.
        icon = (Icon)getValue("SmallIcon");
        name = (String)getValue("Name");
    }

    public Icon getIcon()
    {
        return icon;
    }

    public Icon getBigIcon()
    {
        return bigIcon;
    }

    public Action getActionCode()
    {
        return actionCode;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String n)
    {
        String old = name;
        name = n;

        // Storing the name under Action.NAME lets buttons built from this action show it, and
        // listeners get that key's event as well as the "name" event.
        putValue(Action.NAME, name);
        firePropertyChange("name", old, name);
    }

    public void setActionCode(Action a)
    {
        Action old = actionCode;
        actionCode = a;
        firePropertyChange("actionCode", old, actionCode);
        firePropertyChange(null,null,null); // tell listeners that any property may have changed
    }

    public void setIcon(Icon i)
    {
        Icon old = icon;
        icon = i;
        putValue(SMALL_ICON, icon);
        firePropertyChange("icon", old, icon);
    }

    public void setBigIcon(Icon i)
    {
        Icon old = bigIcon;
        bigIcon = i;
        putValue(Action.LARGE_ICON_KEY, bigIcon);
        firePropertyChange("bigIcon", old, bigIcon);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // With no delegate set, the event is dropped.
        if(actionCode != null)
        {
            actionCode.actionPerformed(e);
        }
    }
}
