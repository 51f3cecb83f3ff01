/*
 * Extends GregorianCalendar with cached year, month and day fields plus a Date, and reports
 * changes to those fields to PropertyChangeListeners. Calls to set and add go to the calendar
 * first and then refresh the matching cached field without writing back. The public setYear,
 * setMonth and setDay write into the calendar through super.set, so the overridden set is not
 * entered again. Equality and display use only year, month and day of month, read from the
 * calendar rather than from the cached fields.
 */
package toolbox.swing.datechooser;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A Calendar that fires Property ChangeEvents.
 */
public class CalendarDay
    extends GregorianCalendar
{

    /**
     * Short month names indexed by Calendar.MONTH, which counts from 0, so toString maps MONTH 2
     * to "Mar".
     */
    private static String[] MONTHS = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

    private PropertyChangeSupport pcs = new PropertyChangeSupport( this );

    private int month;

    private int day;

    private int year;

    /**
     * Only the constructors and setDate assign this; set, add and the setYear family leave it
     * unchanged.
     */
    private Date date;


    public CalendarDay()
    {

        day = get( DAY_OF_MONTH );
        year = get( YEAR );
        month = get( MONTH );
        date = getTime();

    }


    public CalendarDay( Date d )
    {

        date = d;

        setTime( date );
        year = get( YEAR );
        month = get( MONTH );
        day = get( DAY_OF_MONTH );

    }


    /**
     * Copies year, month and day only, so the new instance starts at midnight of that day rather
     * than at the source's time of day.
     */
    public CalendarDay( CalendarDay date )
    {

        this( date.get( YEAR ), date.get( MONTH ), date.get( DAY_OF_MONTH ) );

    }


    public CalendarDay( int y, int m, int d )
    {

        super( y, m, d );

        year = get( YEAR );
        month = get( MONTH );
        day = get( DAY_OF_MONTH );
        date = getTime();

    }


    public int getYear()
    {

        return year;

    }


    public int getDay()
    {

        return day;

    }


    public int getMonth()
    {

        return month;

    }


    public Date getDate()
    {

        return date;

    }


    @Override
    public void set( int field, int value )
    {

        super.set( field, value );

        switch ( field )
        {
        case YEAR:
            setYear( value, false );
            break;

        case MONTH:
            setMonth( value, false );
            break;

        case DAY_OF_MONTH:
            setDay( value, false );
            break;

        }

    }


    @Override
    public void add( int field, int amount )
    {

        super.add( field, amount );

        // Each case reads the field back after super.add, since add can roll the value over; for
        // example MONTH 11 plus 1 gives MONTH 0.
        switch ( field )
        {
        case YEAR:
            setYear( get( YEAR ), false );
            break;

        case MONTH:
            setMonth( get( MONTH ), false );
            break;

        case DAY_OF_MONTH:
            setDay( get( DAY_OF_MONTH ), false );
            break;

        }

    }


    public void setYear( int value )
    {

        setYear( value, true );

    }


    public void setMonth( int value )
    {

        setMonth( value, true );

    }


    public void setDay( int value )
    {

        setDay( value, true );

    }


    /**
     * With propagate true the value is also pushed into the calendar; set passes false because
     * super.set has already stored it. The event fires only when old and new values differ, as
     * PropertyChangeSupport skips equal ones.
     */
    public void setYear( int value, boolean propagate )
    {

        int old = year;
        year = value;
        if ( propagate )
        {
            super.set( YEAR, year );
        }
        // pcs is null if this runs from the superclass constructor, before field initialisers have
        // run, so the check keeps construction from failing.
        if ( pcs != null )
            pcs.firePropertyChange( "year", old, year );

    }


    public void setMonth( int value, boolean propagate )
    {

        int old = month;
        month = value;
        if ( propagate )
        {
            super.set( MONTH, month );
        }
        if ( pcs != null )
            pcs.firePropertyChange( "month", old, month );

    }


    public void setDay( int value, boolean propagate )
    {

        int old = day;
        day = value;
        if ( propagate )
        {
            super.set( DAY_OF_MONTH, day );
        }
        if ( pcs != null )
            pcs.firePropertyChange( "day", old, day );

    }


    public void setDate( Date value )
    {

        Date old = date;
        date = value;
        pcs.firePropertyChange( "date", old, date );

    }


    public void addPropertyChangeListener( PropertyChangeListener listener )
    {

        pcs.addPropertyChangeListener( listener );

    }


    public void removePropertyChangeListener( PropertyChangeListener listener )
    {

        pcs.removePropertyChangeListener( listener );

    }


    /**
     * Accepts any Calendar, not only CalendarDay, and ignores time of day, time zone and the
     * cached fields.
     */
    @Override
    public boolean equals( Object obj )
    {

        if ( !( obj instanceof Calendar ) )
            return false;

        Calendar o = (Calendar)obj;
        // just compare y,m,d
        return get( YEAR ) == o.get( YEAR ) && get( MONTH ) == o.get( MONTH ) && get( DAY_OF_MONTH ) == o.get( DAY_OF_MONTH );

    }


    /**
     * Every instance returns the same constant, which stays consistent with equals because days
     * that are equal by year, month and day share it.
     */
    @Override
    public int hashCode()
    {

        int hash = 3;
        return hash;

    }


    @Override
    public String toString()
    {

        return MONTHS[ get( MONTH ) ] + " " + get( DAY_OF_MONTH ) + ", " + get( YEAR );

    }

}
