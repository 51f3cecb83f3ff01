/*
 * Draws a two-panel convergence chart for a clustering run. The upper panel plots how many
 * clusters change at each iteration on a linear axis, and the lower panel plots the percentage of
 * probes changing on a logarithmic axis; both panels share one iteration axis. Callers clear the
 * data with reset, append points one iteration at a time, and set the iteration and cluster
 * counts, which fix the axis ranges because auto-ranging is off. prepareForDisplay and
 * prepareForExport switch between a white-on-dark and a black-on-white colour scheme, and a popup
 * menu item runs the save action that writes a PNG.
 */
package org.draroza.expresscluster.swing;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import org.draroza.expresscluster.Analysis;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.LogarithmicAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RectangleInsets;
import org.jfree.util.UnitType;

import toolbox.swing.layout.EbbNFlowLayout;


public final class ConvergencePlot extends PainterChartPanel
{
	/**
	 * Appends a percent sign to the raw value without scaling it, so 25.0 renders as "25.0%" and
	 * the long 25 as "25%"; the log axis values are already percentages.
	 */
	public class PercentFormat extends NumberFormat
	{
		@Override
		public StringBuffer format(double number, StringBuffer toAppendTo, FieldPosition pos)
		{
			return toAppendTo.append(number).append("%");
		}

		@Override
		public StringBuffer format(long number, StringBuffer toAppendTo, FieldPosition pos)
		{
			return toAppendTo.append(number).append("%");
		}

		@Override
		public Number parse(String source, ParsePosition parsePosition)
		{
			return null;
		}
	}

	private CombinedDomainXYPlot plot = new CombinedDomainXYPlot();
	private XYPlot subplotA;	// clusters
	private XYPlot subplotB;	// probes
	/**
	 * Field initializers run only after the superclass constructor returns, so chart is still null
	 * if setName or setFont is called from there; that is why those overrides check for null.
	 */
	private JFreeChart chart = new JFreeChart(plot);
	/**
	 * The two label axes are extra range axes with ticks hidden, so each one only shows a caption
	 * beside its subplot.
	 */
	private NumberAxis linearAxis, domainAxis, topAxisLabel, bottomAxisLabel;	// top = clusters, bottom = probes
	private LogarithmicAxis logAxis;
	private XYLineAndShapeRenderer renderer;
	private XYSeriesCollection datasetA;
	private XYSeriesCollection datasetB;
	private XYSeries seriesA;
	private XYSeries seriesB;
	/**
	 * These two counts matter only through their setters, which turn them into axis ranges.
	 */
	private int numClusters;
	private int numIterations;
	private Action saveAction;
	
	private Analysis analysis;
	private ActionBean actionBean;
	private JMenuItem menuItem_save;
	private JPopupMenu popupMenu;
	private BindingGroup bindingGroup;
	
	/**
	 * Default Constructor
	 */
	public ConvergencePlot()
	{
		super(null, false);
		
		subplotA = new XYPlot();
		subplotB = new XYPlot();	// logarithmic
		
		seriesA = new XYSeries("");
		seriesB = new XYSeries("");
		
		datasetA = new XYSeriesCollection(seriesA);
		datasetB = new XYSeriesCollection(seriesB);
		
		renderer = new XYLineAndShapeRenderer(true, false);
		
		logAxis = new LogarithmicAxis("");
		linearAxis = new NumberAxis("");
		domainAxis = new NumberAxis("Iteration");
		topAxisLabel = new NumberAxis("Clusters Changing");
		bottomAxisLabel = new NumberAxis("Probes Changing");
		
		this.saveAction =
			new AbstractAction()
			{
				@Override
				public void actionPerformed(ActionEvent event)
				{
					try
					{
						// For an analysis named "Run1" the file name is "Run1 - convergence
						// plot.png"; a null analysis throws inside the try and ends up in the
						// error dialog.
						doSaveAs(analysis.getName() + " - convergence plot.png");
					}
					catch (Exception ex)
					{
						JOptionPane.showMessageDialog(ConvergencePlot.this, ex, "Error", JOptionPane.ERROR_MESSAGE);
					}
				}
			};
		
		topAxisLabel.setLabelFont(new Font("Segoe UI", Font.BOLD, 11));
		topAxisLabel.setTickMarksVisible(false);
		topAxisLabel.setTickLabelsVisible(false);
		topAxisLabel.setLabelInsets(new RectangleInsets(UnitType.ABSOLUTE, 5, 10, 6, 5));
		bottomAxisLabel.setLabelFont(new Font("Segoe UI", Font.BOLD, 11));
		bottomAxisLabel.setTickMarksVisible(false);
		bottomAxisLabel.setTickLabelsVisible(false);
		bottomAxisLabel.setLabelInsets(new RectangleInsets(UnitType.ABSOLUTE, 5, 10, 6, 5));
		// Zero margins let the range set by setNumIterations run from edge to edge of the plot.
		domainAxis.setLowerMargin(0);
		domainAxis.setUpperMargin(0);
		domainAxis.setLabelFont(new Font("Segoe UI", Font.BOLD, 11));
		// With auto range off, the axis keeps its default range until setNumIterations or
		// setNumClusters is called.
		domainAxis.setAutoRange(false);
		domainAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		linearAxis.setAxisLineVisible(false);
		linearAxis.setLabelFont(new Font("Arial", Font.BOLD, 11));
		linearAxis.setAutoRange(false);
		linearAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		logAxis.setStrictValuesFlag(false);	// tolerate non-positive values instead of throwing
		logAxis.setAxisLineVisible(false);
		logAxis.setLabelFont(new Font("Arial", Font.BOLD, 11));
		logAxis.setAutoRange(false);
		// Fixed to 0 to 100 because the lower panel plots percentages.
		logAxis.setRange(0, 100);
		logAxis.setNumberFormatOverride(new PercentFormat());
		
		// Lines without shapes and without chart entities; turning off auto-population makes every
		// series use the base stroke and base paint, so initColors alone controls the line colour.
		renderer.setBaseCreateEntities(false);
		renderer.setAutoPopulateSeriesFillPaint(false);
		renderer.setAutoPopulateSeriesStroke(false);
		renderer.setAutoPopulateSeriesPaint(false);
		renderer.setAutoPopulateSeriesShape(false);
		renderer.setBaseStroke(new BasicStroke(2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL));
		
		subplotA.setDataset(datasetA);
		subplotA.setRangeGridlinesVisible(true);
		subplotA.setDomainGridlinesVisible(true);
		subplotA.setDomainAxis(domainAxis);
		subplotA.setRangeAxis(linearAxis);
		subplotA.setInsets(RectangleInsets.ZERO_INSETS);
		subplotA.setAxisOffset(RectangleInsets.ZERO_INSETS);
		// Range axis index 1 carries no dataset and holds only the caption.
		subplotA.setRangeAxis(1, topAxisLabel);
	
		subplotB.setDataset(datasetB);
		subplotB.setRangeGridlinesVisible(true);
		subplotB.setDomainGridlinesVisible(true);
		subplotB.setDomainAxis(domainAxis);
		subplotB.setRangeAxis(logAxis);
		subplotB.setInsets(RectangleInsets.ZERO_INSETS);
		subplotB.setAxisOffset(RectangleInsets.ZERO_INSETS);
		subplotB.setRangeAxis(1, bottomAxisLabel);
		
		chart.setTitle("Convergence");
		chart.getTitle().setMargin(new RectangleInsets(UnitType.ABSOLUTE, 8, 14, 8, 0));
		chart.setBackgroundPaint(null);
		chart.setBorderPaint(null);
		chart.removeLegend();
		
		// Subplots stack in the order they are added, so clusters appear above probes.
		plot.add(subplotA);
		plot.add(subplotB);
		plot.setDomainAxis(domainAxis);
		plot.setOutlineVisible(false);
		// The combined plot passes this renderer to the subplots already added, so this call must
		// come after both add calls.
		plot.setRenderer(renderer);
		plot.setGap(15);
		
		this.setChart(chart);
		this.setInitialDelay(0);
		
		// Must run after the axes, renderer and chart title exist, because it sets paints on all
		// of them.
		initColors(true);	// default to display mode
		
		initComponents();
	}
	
	/**
	 * Resets the XY series (series A and series B).
	 */
	public void reset()
	{
		// Only the data is cleared; axis ranges set by the count setters stay as they are.
		seriesA.clear();
		seriesB.clear();
	}
	
	/**
	 * Adds an ordered pair of values to series A (clusters changing).
	 * @param iteration The iteration.
	 * @param value The number of clusters changing at that iteration.
	 */
	public void addClusterConvergencePoint(double iteration, double value)
	{
		// Series built with only a key keep points sorted by iteration and accept repeated
		// iterations; each add fires a change event, so the chart redraws.
		seriesA.add(iteration, value);
	}
	
	/**
	 * Adds an ordered pair of values to series B (probes changing).
	 * @param iteration The iteration.
	 * @param value The percentage of probes changing at that iteration.
	 */
	public void addProbeConvergencePoint(double iteration, double value)
	{
		// Expects a percentage such as 12.5 for 12.5%, not the fraction 0.125, to match the 0 to
		// 100 axis.
		seriesB.add(iteration, value);
	}
	
	public Dimension prepareForDisplay()
	{
		initColors(true);
		
		// Display and export use the same 700 by 660 size; only the colours differ.
		return (new Dimension(700, 660));
	}
	
	public Dimension prepareForExport()
	{
		initColors(false);
		
		return (new Dimension(700, 660));
	}
	
	/**
	 * Sets the proper colors for display or export.
	 * @param display Whether this method is being called to prepare for display (true) or prepare for export (false) mode.
	 */
	private void initColors(boolean display)
	{
		// Display mode uses white text and lines on a black background at 30% alpha; export mode
		// uses black on opaque white.
		topAxisLabel.setLabelPaint(display ? Color.WHITE : Color.BLACK);
		bottomAxisLabel.setLabelPaint(display ? Color.WHITE : Color.BLACK);
		domainAxis.setTickLabelPaint(display ? Color.WHITE : Color.BLACK);
		domainAxis.setLabelPaint(display ? Color.WHITE : Color.BLACK);
		linearAxis.setTickLabelPaint(display ? Color.WHITE : Color.BLACK);
		linearAxis.setLabelPaint(display ? Color.WHITE : Color.BLACK);
		logAxis.setTickLabelPaint(display ? Color.WHITE : Color.BLACK);
		logAxis.setLabelPaint(display ? Color.WHITE : Color.BLACK);
		renderer.setBasePaint(display ? Color.WHITE : Color.BLACK);
		subplotA.setOutlinePaint(display ? Color.WHITE : Color.BLACK);
		subplotA.setBackgroundPaint(display ? Color.BLACK : Color.WHITE);
		subplotA.setBackgroundAlpha(display ? 0.3f : 1f);
		subplotB.setOutlinePaint(display ? Color.WHITE : Color.BLACK);
		subplotB.setBackgroundPaint(display ? Color.BLACK : Color.WHITE);
		subplotB.setBackgroundAlpha(display ? 0.3f : 1f);
		chart.getTitle().setPaint(display ? Color.WHITE : Color.BLACK);
	}
	
	public int getNumClusters()
	{
		return numClusters;
	}
	
	public int getNumIterations()
	{
		return numIterations;
	}
	
	public Action getSaveAction()
	{
		return saveAction;
	}
	
	public Analysis getAnalysis()
	{
		return analysis;
	}
	
	public void setAnalysis(Analysis value)
	{
		Analysis old = this.analysis;
		this.analysis = value;
		// Property change events let bindings and listeners follow this value.
		firePropertyChange("analysis", old, value);
	}
	
	public void setSaveAction(Action value)
	{
		Action old = this.saveAction;
		this.saveAction = value;
		firePropertyChange("saveAction", old, value);
	}
	
	public void setNumIterations(int value)
	{
		int old = this.numIterations;
		this.numIterations = value;
		
		// For example, 50 iterations gives an iteration axis of 0 to 50, shared by both subplots.
		domainAxis.setRange(0, numIterations);
		
		firePropertyChange("numIterations", old, value);
	}
	
	public void setNumClusters(int value)
	{
		int old = this.numClusters;
		this.numClusters = value;

		// For example, 8 clusters gives a range of 0 to 8 with integer tick units on the upper
		// panel.
		linearAxis.setRange(0, numClusters);
		
		firePropertyChange("numClusters", old, value);
	}
	
	@Override
	public void setName(String name)
	{
		super.setName(name);
		
		if (chart != null)
		{
			chart.setTitle(name);
			
			// setTitle builds a new title with a default font, so the component font is applied
			// again afterwards.
			if (name != null)
				chart.getTitle().setFont(getFont());
		}
	}

	@Override
	public void setFont(Font font)
	{
		super.setFont(font);
		
		if (chart != null)
		{
			// Creates an empty title when there is none, so the font has somewhere to be stored.
			if (chart.getTitle() == null)
				chart.setTitle("");
			
			chart.getTitle().setFont(font);
		}
	}
	
	private void initComponents()
	{
		bindingGroup = new BindingGroup();

		popupMenu = new JPopupMenu();
		menuItem_save = new JMenuItem();
		actionBean = new ActionBean();

		menuItem_save.setAction(actionBean);

		popupMenu.add(menuItem_save);
		
		// At this point getSaveAction returns the action created in the constructor.
		actionBean.setActionCode(getSaveAction());
		actionBean.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/chart-icon.png")));
		actionBean.setName("Save convergence plot...");

		// A READ binding copies the panel's enabled state one way onto the action bean, so
		// disabling the panel disables the menu item; it takes effect only after
		// bindingGroup.bind() below.
		Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ,
			ConvergencePlot.this, ELProperty.create("${enabled}"), actionBean,
			BeanProperty.create("enabled"));
		bindingGroup.addBinding(binding);
		
		this.setFillZoomRectangle(false);
		this.setPopupMenu(popupMenu);
		this.setRefreshBuffer(true);
		this.setOpaque(false);
		// Because chart already exists, this also sets the chart title to this font.
		this.setFont(new Font("Tahoma", Font.BOLD, 11));
		this.setLayout(new EbbNFlowLayout());

		bindingGroup.bind();
	}
}
