/*
 * The main window keeps every data set in myfile (with its tree node in infile), a desktop of
 * internal frames, a log pane and one set of shared controls that act on whichever internal frame
 * is selected. Data sets enter through openFile or DataSet's generators by way of addDataSet,
 * which makes the new one current (atfile). The analysis menus then build frames from it, and
 * those frames register through showFrame. The shared controls find their target by the selected
 * frame's title prefix ("Generalized" or "Decomposition") and cast it to that frame class. Boolean
 * guards (doNothing, jCB_Gbar1_actionBySelect, jS_actionBySelect, ms_actionBySelect) let listeners
 * ignore changes that code, rather than the user, makes to a control.
 */
package CalraVio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The main window: the data tree, the desktop for the internal frames, the shared controls that act
 * on the selected frame, the log pane and the menus that start every job.
 */
public class CalraVio_2 extends JFrame {
	private static final long serialVersionUID = 1L;
	/** Capacity of myfile/infile: the most data sets one session can hold. */
	static final int MAX_FILE = 500;

	/**
	 * Holds every internal frame; its selected frame is the one the shared controls change.
	 */
	JDesktopPane desk;
	JTree jtree;
	DefaultTreeModel dTM;
	DefaultMutableTreeNode jtRoot, jtData, jtGraph, jtExternal, jtArray;
	/**
	 * Parallel to myfile: infile[i] is the tree node of data set i, and both are filled at the
	 * same index by addDataSet.
	 */
	DefaultMutableTreeNode[] infile;
	JPopupMenu jPop_DataTree;
	JLabel statusBar;
	JTextPane jTextPane;
	JMenuItem item_data, item_ordering, item_saveImages;
	JComboBox<String> jCB_Condition, jCB_Display, jCB_Gbar1, jCB_Mode, jCB_dataMaps;
	JSlider jS_x, jS_y, jS_xy;
	RangeSlider mS_fixRange, mS_fixRange2, mS_varyRange;
	JLabel jL_Color1;
	JLabel jL_SliderX, jL_SliderY, jL_SliderXY;
	JLabel jL_c1L, jL_c1R, jL_c2L, jL_c2R, jL_r1L, jL_r1R, jL_s1L, jL_s1R, jL_s2L, jL_s2R;
	JToggleButton jTB_display_within_range, jTB_display_within_range2, jToggleB_gapsetting;
	JRadioButton jRB_range_and, jRB_range_or, jRB_range_none, jRB_range_matrix, jRB_range_column;
	JCheckBox jChkB_reverse;
	JTabbedPane jTP_Gbar;
	ColorBar colorbar;
	ImageIcon[] Gcolor;
	MyFile[] myfile;
	/**
	 * Data sets occupy myfile[0..total_file-1]; atfile is the index of the current one, which new
	 * frames read.
	 */
	int atfile, total_file;
	File file;
	String nodeName, system, GAPversion;
	boolean isReleaseVersion;
	HashMap<String, String> tree_graph, graph_tree;
	/**
	 * The same array object as ColorBar's color_id, so it maps a spectrum index to the palette id
	 * that GAPDisplay.ChangeColor and makeGAPData take.
	 */
	int[] color_id;
	int ColorSpectrum_M, ColorSpectrum_R, ColorSpectrum_C, MatrixScale_id;
	Color Color_split, Color_trace;
	double Ellipse_epsilon;
	/**
	 * doNothing is raised only while changeDataMapsList refills jCB_dataMaps, so dataMapsChanged
	 * ignores the refill events.
	 */
	boolean color_bar_run_id, doNothing, efont, traceLine, key_ctrl_down, key_shift_down;
	boolean jCB_Condition_actionBySelect, jS_actionBySelect, jS_doNothing, ms_actionBySelect;
	/** Raised while jCB_Gbar1 is set to show the spectrum of the chosen data map. */
	boolean jCB_Gbar1_actionBySelect;
	/** The spectrum whose bar is shown reversed, or -1. */
	private int reversedBar = -1;
	/**
	 * Frame counters; the constructor starts each at 1.
	 */
	int fcount_gap, fcount_pgap, fcount_sirgap, fcount_egap, fcount_kgap, fcount_ma, fcount_pm;
	int no_current, no_iris, no_swiss, no_scurve, progress;

	/**
	 * Fields that frames and dialogs read later are set here, before jbInit builds the interface.
	 */
	public CalraVio_2() {
		system = System.getProperty("os.name");
		GAPversion = "2.0";
		isReleaseVersion = false;
		myfile = new MyFile[MAX_FILE];
		infile = new DefaultMutableTreeNode[MAX_FILE];
		Color_split = Color.green;
		Color_trace = Color.pink;
		Ellipse_epsilon = 0.001;
		efont = false;
		traceLine = false;
		tree_graph = new HashMap<String, String>();
		graph_tree = new HashMap<String, String>();
		fcount_gap = fcount_pgap = fcount_sirgap = fcount_egap = fcount_kgap = fcount_ma = fcount_pm = 1;
		no_iris = no_swiss = no_scurve = 1;
		jbInit();
	}

	/**
	 * Builds the tree, the desktop, the log, the shared controls, the layout and the menus.
	 * colorbar must be built and its bar data made before Gcolor and jCB_Gbar1, because their
	 * icons are drawn from colorbar.Barimage.
	 */
	private void jbInit() {
		setTitle("CalraVio");
		// ---------- data tree ----------
		jtRoot = new DefaultMutableTreeNode("CalraVio");
		jtData = new DefaultMutableTreeNode("Data");
		jtGraph = new DefaultMutableTreeNode("Graph");
		jtExternal = new DefaultMutableTreeNode("External Ordering");
		jtArray = new DefaultMutableTreeNode("Array Tool");
		jtRoot.add(jtData);
		jtRoot.add(jtGraph);
		jtRoot.add(jtExternal);
		jtRoot.add(jtArray);
		dTM = new DefaultTreeModel(jtRoot);
		jtree = new JTree(dTM);
		// The root is hidden so "Data" is row 0 and the first data leaf row 1 (jtreeMouseHandle).
		jtree.setRootVisible(false);
		jtree.setShowsRootHandles(true);
		// Selecting a node and clicking the tree are handled by these two adapters; addDataSet's
		// setSelectionPath triggers the selection listener.
		jtree.addTreeSelectionListener(new jTree_valueChangedAdapter(this));
		jtree.addMouseListener(new jtreeMouseHandle(this));

		jPop_DataTree = new JPopupMenu();
		// These popup entries run the same methods as the Data and Analysis menu items, so both
		// paths share the total_file guards.
		jPop_DataTree.add(menuItem("Show Data Table", e -> showData()));
		jPop_DataTree.add(menuItem("Generalized Association Plots...", e -> runGAP()));
		jPop_DataTree.addSeparator();
		jPop_DataTree.add(menuItem("Group by Category...", e -> new DataSet(this).groupBy()));
		jPop_DataTree.add(menuItem("Extend Concepts...", e -> new DataSet(this).extend()));

		// ---------- desktop, log, status ----------
		desk = new JDesktopPane();
		desk.setBackground(new Color(200, 205, 215));
		jTextPane = new JTextPane();
		jTextPane.setEditable(false);
		StyledDocument doc = jTextPane.getStyledDocument();
		// The style names "1", "2" and "3" are the strings jTextPane_setText looks up from its int
		// style argument.
		Style s1 = doc.addStyle("1", null);
		StyleConstants.setForeground(s1, Color.black);
		Style s2 = doc.addStyle("2", null);
		StyleConstants.setForeground(s2, new Color(0, 110, 0));
		Style s3 = doc.addStyle("3", null);
		StyleConstants.setForeground(s3, Color.blue);
		StyleConstants.setBold(s3, true);
		statusBar = new JLabel(" Ready");
		statusBar.setBorder(BorderFactory.createEtchedBorder());

		// ---------- controls ----------
		jCB_dataMaps = new JComboBox<String>();
		// The list starts with the three GAP maps; the listener is added after the fill, and the
		// refill itself runs under doNothing.
		changeDataMapsList(1);
		jCB_dataMaps.addActionListener(e -> dataMapsChanged());

		jCB_Condition = new JComboBox<String>(new String[] { "Range: Matrix", "Range: Row", "Range: Column",
				"Center: Matrix", "Center: Row", "Center: Column" });
		jCB_Condition.addActionListener(new Condition_actionAdapter(this));

		// Each slider runs 1..200 starting at 50; zoomChanged shows value*2, so 50 reads 100%
		// (matching the initial labels) and the range is 2% to 400%.
		jS_x = zoomSlider();
		jS_y = zoomSlider();
		jS_xy = zoomSlider();
		jL_SliderX = new JLabel("  100%");
		jL_SliderY = new JLabel("  100%");
		jL_SliderXY = new JLabel("  100%");
		// The first argument is the index into the selected GAP frame's gapZoomIndex: 0 for X, 1
		// for Y, 2 for both.
		jS_x.addChangeListener(e -> zoomChanged(0, jS_x, jL_SliderX));
		jS_y.addChangeListener(e -> zoomChanged(1, jS_y, jL_SliderY));
		jS_xy.addChangeListener(e -> zoomChanged(2, jS_xy, jL_SliderXY));

		jToggleB_gapsetting = new JToggleButton("Setting");
		// The dialog opens only when the button becomes selected; deselecting does nothing here.
		jToggleB_gapsetting.addActionListener(e -> {
			if (jToggleB_gapsetting.isSelected()) new GAPSettingDialog(this).showDialog(true);
		});

		// colour spectra
		colorbar = new ColorBar();
		// Spectrum index (jCB_Gbar1, ColorBar.Barimage, Gcolor) -> palette id: ColorBar's own table.
		color_id = colorbar.color_id;
		// Must run before Barimage is read below: Gcolor gets one icon per bar image.
		colorbar.makeBarData();
		colorbar.setBounds(0, 0, colorbar.fix_width + 4, colorbar.fix_height + 4);
		Gcolor = new ImageIcon[colorbar.Barimage.length];
		String[] spectra = new String[Gcolor.length];
		for (int i = 0; i < Gcolor.length; i++) {
			Gcolor[i] = spectrumIcon(i);
			// Spectra are shown to the user numbered from 1, while the list index, Gcolor and
			// Barimage count from 0.
			spectra[i] = "Spectrum " + (i + 1);
		}
		jCB_Gbar1 = new JComboBox<String>(spectra);
		jCB_Gbar1.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;
			public Component getListCellRendererComponent(JList<?> l, Object v, int i, boolean s, boolean f) {
				JLabel c = (JLabel) super.getListCellRendererComponent(l, v, i, s, f);
				// Index -1 is the closed combo's own display, so the selected spectrum's icon is
				// shown there.
				int at = i >= 0 ? i : jCB_Gbar1.getSelectedIndex();
				if (at >= 0) c.setIcon(Gcolor[at]);
				return c;
			}
		});
		jCB_Gbar1.addActionListener(e -> spectrumChanged());
		jL_Color1 = new JLabel(Gcolor[0]);
		jChkB_reverse = new JCheckBox("Reverse");
		jChkB_reverse.addActionListener(e -> reverseChanged());

		mS_fixRange = new RangeSlider();
		mS_varyRange = new RangeSlider();
		mS_fixRange2 = new RangeSlider();
		// Each range slider runs S_changeAdapter with its own task id: 1 for the fixed range, 2
		// for the varying range, 3 for the interval range.
		mS_fixRange.addChangeListener(e -> new S_changeAdapter(this).run(1));
		mS_varyRange.addChangeListener(e -> new S_changeAdapter(this).run(2));
		mS_fixRange2.addChangeListener(e -> new S_changeAdapter(this).run(3));
		jL_c1L = new JLabel("0");
		jL_c1R = new JLabel("0");
		jL_s1L = new JLabel("0");
		jL_s1R = new JLabel("0");
		jL_c2L = new JLabel("0");
		jL_c2R = new JLabel("0");
		jL_s2L = new JLabel("0");
		jL_s2R = new JLabel("0");
		jL_r1L = new JLabel("0");
		jL_r1R = new JLabel("0");
		jTB_display_within_range = new JToggleButton("Outside");
		jTB_display_within_range2 = new JToggleButton("Outside");
		jRB_range_none = new JRadioButton("Value", true);
		jRB_range_and = new JRadioButton("And");
		jRB_range_or = new JRadioButton("Or");
		ButtonGroup bg1 = new ButtonGroup();
		bg1.add(jRB_range_none);
		bg1.add(jRB_range_and);
		bg1.add(jRB_range_or);
		jRB_range_matrix = new JRadioButton("Matrix", true);
		jRB_range_column = new JRadioButton("Column");
		ButtonGroup bg2 = new ButtonGroup();
		bg2.add(jRB_range_matrix);
		bg2.add(jRB_range_column);
		// The toggle and radio buttons rerun the task of the slider they belong to: 1 for the
		// Range tab, 3 for the Interval tab.
		ActionListener task1 = e -> new S_changeAdapter(this).run(1);
		ActionListener task3 = e -> new S_changeAdapter(this).run(3);
		jTB_display_within_range.addActionListener(task1);
		jRB_range_none.addActionListener(task1);
		jRB_range_and.addActionListener(task1);
		jRB_range_or.addActionListener(task1);
		jTB_display_within_range2.addActionListener(task3);
		jRB_range_matrix.addActionListener(task3);
		jRB_range_column.addActionListener(task3);

		// Modes 0 and 1 use data, 2 max_data, 3 min_data, others range_data (runGAPUpdated)
		jCB_Mode = new JComboBox<String>(new String[] { "Interval (min to max)", "Center", "Maximum", "Minimum", "Range" });
		jCB_Mode.addActionListener(e -> modeChanged());
		jCB_Display = new JComboBox<String>(new String[] { "Horizontal", "Vertical" });
		jCB_Display.addActionListener(new Display_actionAdapter(this));

		// The statistics panel is built here and becomes tab 4 of jTP_Gbar.
		GAP_Sufficient suff = new GAP_Sufficient(this);
		suff.showPanel();

		// tabs 2, 3 and 5 serve symbolic data only (jTree_valueChangedAdapter)
		jTP_Gbar = new JTabbedPane();
		JPanel barPanel = new JPanel(null);
		barPanel.setPreferredSize(new Dimension(colorbar.fix_width + 4, colorbar.fix_height + 4));
		barPanel.add(colorbar);
		jTP_Gbar.addTab("Color", column(row(jCB_Gbar1), row(jL_Color1, jChkB_reverse), row(barPanel),
				row(jL_c2L, mS_varyRange, jL_c2R), row(new JLabel("scale:"), jL_s2L, jL_s2R)));
		jTP_Gbar.addTab("Range", column(row(jL_c1L, mS_fixRange, jL_c1R), row(new JLabel("range:"), jL_s1L, jL_s1R),
				row(jTB_display_within_range, jRB_range_none, jRB_range_and, jRB_range_or)));
		jTP_Gbar.addTab("Interval", column(row(jL_r1L, mS_fixRange2, jL_r1R),
				row(jTB_display_within_range2, jRB_range_matrix, jRB_range_column)));
		jTP_Gbar.addTab("Mode", column(row(new JLabel("Mode:"), jCB_Mode)));
		jTP_Gbar.addTab("Statistics", suff);
		jTP_Gbar.addTab("Display", column(row(new JLabel("Display:"), jCB_Display)));
		jTP_Gbar.setEnabledAt(2, false);
		jTP_Gbar.setEnabledAt(3, false);
		jTP_Gbar.setEnabledAt(5, false);

		JPanel controls = column(row(new JLabel("Data map:"), jCB_dataMaps), row(new JLabel("Condition:"), jCB_Condition),
				row(new JLabel("X "), jS_x, jL_SliderX), row(new JLabel("Y "), jS_y, jL_SliderY),
				row(new JLabel("XY"), jS_xy, jL_SliderXY), row(jToggleB_gapsetting), jTP_Gbar);

		JPanel left = new JPanel(new BorderLayout());
		left.add(new JScrollPane(jtree), BorderLayout.CENTER);
		left.add(controls, BorderLayout.SOUTH);
		// A resize weight of 0.85 gives the desktop 85% of any extra height and the log pane the
		// rest.
		JSplitPane right = new JSplitPane(JSplitPane.VERTICAL_SPLIT, desk, new JScrollPane(jTextPane));
		right.setResizeWeight(0.85);
		JSplitPane main = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, right);
		main.setDividerLocation(300);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(main, BorderLayout.CENTER);
		getContentPane().add(statusBar, BorderLayout.SOUTH);

		// ---------- menus ----------
		JMenuBar bar = new JMenuBar();
		JMenu jM_file = new JMenu("File");
		JMenuItem open = menuItem("Open Data File...", e -> openFile());
		// Ctrl+O opens the same chooser as the menu item.
		open.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK));
		jM_file.add(open);
		JMenu sample = new JMenu("Sample Data");
		sample.add(menuItem("Iris", e -> new DataSet(this).iris()));
		sample.add(menuItem("Swiss Roll...", e -> new DataSet(this).getSwissRoll()));
		sample.add(menuItem("S Curve...", e -> new DataSet(this).getScurve()));
		jM_file.add(sample);
		jM_file.addSeparator();
		item_saveImages = menuItem("Save Images...", e -> saveImages());
		jM_file.add(item_saveImages);
		jM_file.addSeparator();
		jM_file.add(menuItem("Exit", e -> System.exit(0)));
		bar.add(jM_file);

		JMenu jM_data = new JMenu("Data");
		item_data = menuItem("Show Data Table", e -> showData());
		jM_data.add(item_data);
		jM_data.addSeparator();
		jM_data.add(menuItem("Group by Category...", e -> new DataSet(this).groupBy()));
		jM_data.add(menuItem("Extend Concepts...", e -> new DataSet(this).extend()));
		bar.add(jM_data);

		JMenu jM_analysis = new JMenu("Analysis");
		jM_analysis.add(menuItem("Generalized Association Plots...", e -> runGAP()));
		JMenu ordering = new JMenu("Ordering");
		addOrderingItems(ordering);
		// A JMenu is a JMenuItem, so item_ordering can hold the submenu and disable it as a whole.
		item_ordering = ordering;
		jM_analysis.add(item_ordering);
		jM_analysis.addSeparator();
		// Decomposition and Array Tool need a data set, so with total_file 0 they do nothing;
		// Proximity Modelling is started without that check.
		jM_analysis.add(menuItem("Decomposition...", e -> { if (total_file > 0) new BWFrame(this).run(); }));
		jM_analysis.add(menuItem("Proximity Modelling...", e -> new ProximityModellingFrame(this).run()));
		jM_analysis.add(menuItem("Array Tool...", e -> { if (total_file > 0) new MAFrame(this).run(); }));
		bar.add(jM_analysis);

		JMenu jM_help = new JMenu("Help");
		jM_help.add(menuItem("About", e -> showAbout()));
		bar.add(jM_help);
		setJMenuBar(bar);
		// enabled once the first GAP frame is made (runGAP); the data table needs only a data set (showData)
		item_ordering.setEnabled(false);
		item_saveImages.setEnabled(false);
	}

	private static JMenuItem menuItem(String text, ActionListener l) {
		JMenuItem m = new JMenuItem(text);
		m.addActionListener(l);
		return m;
	}

	private static JPanel row(JComponent... cs) {
		// Left-aligned flow with 3 px between components and 1 px above and below.
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 1));
		for (JComponent c : cs) p.add(c);
		return p;
	}

	/**
	 * Stacks its components top to bottom. Every alignmentX is set to 0 so BoxLayout lines them
	 * all up on the left edge; with mixed alignments it would shift them against each other.
	 */
	private static JPanel column(JComponent... cs) {
		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
		for (JComponent c : cs) {
			c.setAlignmentX(0f);
			p.add(c);
		}
		return p;
	}

	private static JSlider zoomSlider() {
		// Minimum 1, maximum 200, start 50.
		JSlider s = new JSlider(1, 200, 50);
		s.setPreferredSize(new Dimension(170, 20));
		return s;
	}

	/** A 100x12 icon of spectrum i, drawn from the colour bar's image. */
	private ImageIcon spectrumIcon(int i) {
		// Nearest-neighbour scaling keeps the colour bands of the bar sharp when it is squeezed or
		// stretched into 100x12.
		BufferedImage img = new BufferedImage(100, 12, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
		g.drawImage(colorbar.Barimage[i], 0, 0, 100, 12, null);
		g.dispose();
		return new ImageIcon(img);
	}

	/** Adds the ordering entries (UpdatedOrdering listeners) to a JMenu or JPopupMenu; used by item_ordering and the GAP frame popup. */
	void addOrderingItems(JComponent menu) {
		// The ids passed to UpdatedOrdering are 0, 1, 2 and 4 here, 3 with a statistic index 0..3
		// below, then 5, 6, 7 and 10.
		menu.add(menuItem("Original Order", new UpdatedOrdering(this, 0)));
		menu.add(menuItem("Reverse Order", new UpdatedOrdering(this, 1)));
		menu.add(menuItem("Random Order", new UpdatedOrdering(this, 2)));
		menu.add(menuItem("Random Order (Rows and Columns)", new UpdatedOrdering(this, 4)));
		JMenu sort = new JMenu("Sort by Statistic");
		String[] stat = { "Mean", "Median", "Standard Deviation", "Coefficient of Variation" };
		for (int i = 0; i < stat.length; i++) sort.add(menuItem(stat[i], new UpdatedOrdering(this, 3, i)));
		menu.add(sort);
		menu.add(menuItem("Sort by Selected Variable", new UpdatedOrdering(this, 5)));
		menu.add(menuItem("Sort Columns by Selected Row", new UpdatedOrdering(this, 6)));
		menu.add(menuItem("Sort Rows by Selected Column", new UpdatedOrdering(this, 7)));
		menu.add(menuItem("Group Rows by Category", new UpdatedOrdering(this, 10)));
	}

	/**
	 * Adds the frame's node under parent (tree_graph and graph_tree map it both ways, as runGAP
	 * does), then shows the frame filling the desk, selected.
	 */
	void showFrame(JInternalFrame f, DefaultMutableTreeNode parent, String Tree_title) {
		// The node goes last under parent. The frame's title must already be set, because it is
		// the key that joins tree_graph (tree label to title) and graph_tree (title to tree
		// label); a repeated title or label replaces the earlier mapping.
		dTM.insertNodeInto(new DefaultMutableTreeNode(Tree_title), parent, parent.getChildCount());
		expandAll(jtree, true);
		tree_graph.put(Tree_title, f.getTitle());
		graph_tree.put(f.getTitle(), Tree_title);
		// The new frame covers the whole desktop.
		f.setSize(desk.getWidth(), desk.getHeight());
		desk.add(f);
		f.setVisible(true);
		try {
			// A vetoed selection is ignored; the frame is still shown.
			f.setSelected(true);
		} catch (java.beans.PropertyVetoException e) {}
	}

	/**
	 * With 2 the list holds BWFrame.DATA_MAPS (eight maps); any other id gives the three GAP maps,
	 * whose indices 0, 1 and 2 dataMapsChanged reads as matrix, row and column.
	 */
	void changeDataMapsList(int DetailList_id) {
		// The list is refilled under the guard, so its listener acts on none of the refill events.
		doNothing = true;
		// removeAllItems and addItem fire action events, which the guard set just above turns into
		// no-ops.
		jCB_dataMaps.removeAllItems();
		String[] items = DetailList_id == 2 ? BWFrame.DATA_MAPS
				: new String[] { "Raw Data Matrix", "Row Proximity Matrix", "Column Proximity Matrix" };
		for (String s : items) jCB_dataMaps.addItem(s);
		doNothing = false;
	}

	/** jCB_dataMaps: shows the chosen map of the selected frame. */
	private void dataMapsChanged() {
		if (doNothing) return;
		JInternalFrame f = desk.getSelectedFrame();
		int at = jCB_dataMaps.getSelectedIndex();
		if (f == null || at < 0) return;
		// The frame kind is chosen by its title prefix, so a frame's title must keep that prefix
		// for the cast to hold.
		if (f.getTitle().startsWith("Decomposition")) {
			((BWFrame) f).showDataMap(at);
		}
		else if (f.getTitle().startsWith("Generalized")) {
			GAPFrame gapIF = (GAPFrame) f;
			// Index 0 takes the matrix spectrum, 1 the row proximity spectrum and 2 the column
			// proximity spectrum.
			int s = at == 0 ? gapIF.ColorSpectrum_M : at == 1 ? gapIF.ColorSpectrum_R : gapIF.ColorSpectrum_C;
			jL_Color1.setIcon(Gcolor[s]);
			colorbar.setBar_id(s);
			// The guard stops spectrumChanged from treating this programmatic select as a user
			// choice and recolouring the map.
			jCB_Gbar1_actionBySelect = true;
			jCB_Gbar1.setSelectedIndex(s);
			jCB_Gbar1_actionBySelect = false;
			if (gapIF.GAPColorLegend != null) gapIF.GAPColorLegend.ChangeToOtherDataMaps(at == 0);
			jTP_Gbar.repaint();
		}
	}

	/** jCB_Gbar1: the spectrum of the chosen data map of the selected GAP frame. */
	private void spectrumChanged() {
		if (jCB_Gbar1_actionBySelect) return;
		int s = jCB_Gbar1.getSelectedIndex();
		// Reversal follows the spectrum in use. For example, with reversedBar 2 and spectrum 5
		// chosen, mirrorBar(2) restores bar 2, mirrorBar(5) reverses bar 5, and reversedBar
		// becomes 5.
		if (reversedBar >= 0 && reversedBar != s) {
			mirrorBar(reversedBar);
			mirrorBar(s);
			reversedBar = s;
		}
		// Set for every choice, whatever frame or map is selected.
		ColorSpectrum_M = s;
		jL_Color1.setIcon(Gcolor[s]);
		colorbar.setBar_id(s);
		JInternalFrame f = desk.getSelectedFrame();
		if (f != null && f.getTitle().startsWith("Generalized")) {
			GAPFrame gapIF = (GAPFrame) f;
			String map = (String) jCB_dataMaps.getSelectedItem();
			// The target map is chosen by the list's item text, so these strings must match the
			// ones changeDataMapsList adds.
			if ("Row Proximity Matrix".equals(map)) {
				gapIF.ColorSpectrum_R = s;
				gapIF.getgaprow().ChangeColor(gapIF.getGAProwimage(), color_id[s]);
			}
			else if ("Column Proximity Matrix".equals(map)) {
				gapIF.ColorSpectrum_C = s;
				gapIF.getgapcol().ChangeColor(gapIF.getGAPcolimage(), color_id[s]);
			}
			else {
				gapIF.ColorSpectrum_M = s;
				// symbolic data in mode 0 is drawn as tiles (as Display_actionAdapter recolours it)
				if (myfile[gapIF.DATA_ID].is_symbolic != 0 && gapIF.nowmode == 0)
					gapIF.getgap().ChangeColor(0, gapIF.getGAPimage(), color_id[s]);
				else
					gapIF.getgap().ChangeColor(gapIF.getGAPimage(), color_id[s]);
			}
			// the legend follows: rebuilt for the map it shows, keeping its condition-name view
			ColorLegend L = gapIF.GAPColorLegend;
			if (L != null) {
				// The legend is rebuilt for the map it showed, and its matrix-condition state is
				// put back as it was.
				gapIF.showLegend(L.object_id);
				gapIF.GAPColorLegend.MatrixConditionSetEnabled(L.isCurrentMatrixCondition);
			}
			gapIF.repaint();
		}
		jTP_Gbar.repaint();
	}

	/** Reverses the spectrum of the selected GAP frame's chosen map, and the bar with it. */
	private void reverseChanged() {
		// With reversedBar -1, ticking the box for spectrum 3 mirrors bar 3 and stores 3;
		// unticking it mirrors bar 3 back and stores -1. Because reversedBar is updated before
		// spectrumChanged runs, that call finds nothing to swap and no bar is mirrored twice.
		boolean rev = jChkB_reverse.isSelected();
		int s = jCB_Gbar1.getSelectedIndex();
		// only one bar is kept reversed: the one of the spectrum in use
		if (reversedBar >= 0 && (reversedBar != s || !rev)) mirrorBar(reversedBar);
		if (rev && reversedBar != s) mirrorBar(s);
		reversedBar = rev ? s : -1;
		JInternalFrame f = desk.getSelectedFrame();
		if (f != null && f.getTitle().startsWith("Generalized")) {
			GAPFrame gapIF = (GAPFrame) f;
			String map = (String) jCB_dataMaps.getSelectedItem();
			GAPDisplay d = "Row Proximity Matrix".equals(map) ? gapIF.getgaprow()
					: "Column Proximity Matrix".equals(map) ? gapIF.getgapcol() : gapIF.getgap();
			// Only the map chosen in the data-map list gets the flag; the redraw happens in
			// spectrumChanged.
			d.isReverseColor = rev;
		}
		spectrumChanged();
	}

	/**
	 * The direction comes from reversedBar before the caller changes it: a bar other than
	 * reversedBar is reversed, and reversedBar itself is restored.
	 */
	private void mirrorBar(int s) {
		colorbar.setReverseAt(s != reversedBar, s);
		// Gcolor caches the drawn bar, so the icon is redrawn after the bar is flipped.
		Gcolor[s] = spectrumIcon(s);
	}

	/** jS_x / jS_y / jS_xy: the zoom of the selected GAP frame. */
	private void zoomChanged(int at, JSlider s, JLabel label) {
		// A tree selection sets the sliders from the frame under jS_actionBySelect, raising
		// jS_doNothing before each; a slider already at its value fires nothing, so the flag is not
		// left to swallow the next real change.
		if (jS_actionBySelect) {
			jS_doNothing = false;
			return;
		}
		// Shows twice the slider value as a percentage.
		label.setText("  " + s.getValue() * 2 + "%");
		JInternalFrame f = desk.getSelectedFrame();
		if (f != null && f.getTitle().startsWith("Generalized")) {
			((GAPFrame) f).gapZoomIndex[at] = s.getValue();
			// SetBounds lays the selected frame's maps out again with the new zoom.
			new SetBounds(this).Set();
		}
	}

	/** jCB_Mode: the symbolic display mode of the selected GAP frame. */
	private void modeChanged() {
		if (ms_actionBySelect) return;
		JInternalFrame f = desk.getSelectedFrame();
		if (f != null && f.getTitle().startsWith("Generalized")) {
			GAPFrame gapIF = (GAPFrame) f;
			// changemode tells run_mode that the mode has just changed.
			gapIF.nowmode = jCB_Mode.getSelectedIndex();
			gapIF.changemode = true;
			new runGAPUpdated(this).run_mode();
		}
	}

	private void runGAP() {
		if (total_file > 0) new runGAP(this).run();
	}

	private void showData() {
		if (total_file > 0) new showDataTable(this).run();
	}

	private void showAbout() {
		CalraVio_AboutBox box = new CalraVio_AboutBox(this);
		box.pack();
		Dimension d = box.getSize(), frm = getSize();
		Point loc = getLocation();
		// Centres the box over the main window, not the screen.
		box.setLocation((frm.width - d.width) / 2 + loc.x, (frm.height - d.height) / 2 + loc.y);
		box.setModal(true);
		box.setVisible(true);
	}

	/** Saves the maps of the selected GAP frame as PNG files into a directory the user picks. */
	private void saveImages() {
		JInternalFrame f = desk.getSelectedFrame();
		if (f == null || !f.getTitle().startsWith("Generalized")) return;
		JFileChooser fc = new JFileChooser(".");
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
			saveImages((GAPFrame) f, fc.getSelectedFile());
	}

	void saveImages(GAPFrame gapIF, File dir) {
		// The file stem is the frame's tree label; any character outside letters, digits, space,
		// dot, underscore and hyphen becomes "_", so "A: b [2x3]" gives "A_ b _2x3_". An
		// unregistered frame gets the stem "null".
		String base = String.valueOf(graph_tree.get(gapIF.getTitle())).replaceAll("[^A-Za-z0-9 ._-]", "_");
		BufferedImage[] img = { gapIF.getGAPimage(), gapIF.getGAProwimage(), gapIF.getGAPcolimage() };
		String[] name = { "matrix", "row", "column" };
		try {
			for (int i = 0; i < img.length; i++)
				if (img[i] != null) ImageIO.write(img[i], "png", new File(dir, base + "-" + name[i] + ".png"));
			statusBar.setText("Saved images to " + dir.getAbsolutePath());
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, "Cannot save the images: " + e.getMessage(), "Save Images",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/** File -> Open: a file chooser, the import options, then the reader. */
	private void openFile() {
		// The chooser opens in the directory of the last file imported, or the working directory.
		JFileChooser fc = new JFileChooser(file != null ? file.getParentFile() : new File("."));
		if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
		MyFile MF = askImportOptions(fc.getSelectedFile());
		if (MF != null) openFile(fc.getSelectedFile(), MF);
	}

	/** The import options of MyFile, asked in a small modal dialog; null when cancelled. */
	MyFile askImportOptions(File f) {
		// The dialog is modal, so setVisible below blocks until OK succeeds or Cancel or closing
		// disposes it; the one-element result array lets the OK lambda hand its MyFile back.
		final JDialog d = new JDialog(this, "Import " + f.getName(), true);
		JCheckBox rowId = new JCheckBox("Row names in the first column", true);
		JCheckBox colId = new JCheckBox("Column names in the first row", true);
		JTextField yd = new JTextField("0", 3), yc = new JTextField("0", 3), xd = new JTextField("0", 3),
				xc = new JTextField("0", 3), missing = new JTextField("NA", 5);
		JComboBox<String> sym = new JComboBox<String>(new String[] { "Numbers", "Intervals (min,max)",
				"Lists (v1,v2,...)", "Histograms (v1,w1,v2,w2,...)" });
		JPanel p = new JPanel(new GridLayout(0, 2, 4, 4));
		p.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		p.add(rowId);
		p.add(colId);
		p.add(new JLabel("Categorical Y columns:"));
		p.add(yd);
		p.add(new JLabel("Continuous Y columns:"));
		p.add(yc);
		p.add(new JLabel("Categorical X rows:"));
		p.add(xd);
		p.add(new JLabel("Continuous X rows:"));
		p.add(xc);
		p.add(new JLabel("Missing value:"));
		p.add(missing);
		p.add(new JLabel("Cells:"));
		p.add(sym);
		final MyFile[] result = new MyFile[1];
		JButton ok = new JButton("OK"), cancel = new JButton("Cancel");
		// If a count does not parse, the message is shown and the dialog stays open with result
		// still null.
		ok.addActionListener(e -> {
			try {
				MyFile MF = new MyFile();
				MF.row_id = rowId.isSelected();
				MF.col_id = colId.isSelected();
				MF.Yd_no_col = Integer.parseInt(yd.getText().trim());
				MF.Yc_no_col = Integer.parseInt(yc.getText().trim());
				MF.Xd_no_row = Integer.parseInt(xd.getText().trim());
				MF.Xc_no_row = Integer.parseInt(xc.getText().trim());
				// An empty field stores null as the missing-value text.
				MF.missingStr = missing.getText().length() == 0 ? null : missing.getText();
				// 0 means plain numbers; 1, 2 and 3 mean interval, list and histogram cells, which
				// other code tests as is_symbolic != 0.
				MF.is_symbolic = sym.getSelectedIndex();
				result[0] = MF;
				d.dispose();
			} catch (NumberFormatException ex) {
				JOptionPane.showMessageDialog(d, "The counts must be whole numbers.", "Import", JOptionPane.ERROR_MESSAGE);
			}
		});
		cancel.addActionListener(e -> d.dispose());
		JPanel south = row(ok, cancel);
		d.getContentPane().add(p, BorderLayout.CENTER);
		d.getContentPane().add(south, BorderLayout.SOUTH);
		d.pack();
		d.setLocationRelativeTo(this);
		d.setVisible(true);
		// null after Cancel or after closing the dialog.
		return result[0];
	}

	/**
	 * Reads f with the options set in MF and registers it as a data set as DataSet's generators do.
	 * On a read or parse error a message is shown and nothing is added.
	 */
	boolean openFile(File f, MyFile MF) {
		// Checks run in order: read failure, then a value that is not a number, then an empty
		// table; any exception on the way is reported as a mismatch with the import options.
		String error = null;
		try {
			MF.setName(f.getName());
			MF.SetupData(f.getAbsolutePath());
			if (MF.isReadInWrong) error = "Cannot read the file.";
			else {
				MF.makeData();
				if (MF.isSetUpWrong || MF.isDataWrong) error = "The file holds a value that is not a number.";
				else if (MF.no_row < 1 || MF.no_col < 1) error = "The file holds no data cells.";
			}
		} catch (Exception e) {
			error = "The file does not fit the import options (" + e + ").";
		}
		if (error != null) {
			JOptionPane.showMessageDialog(this, error, "Open " + f.getName(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// Set only on success, so the next chooser opens where the last good file was.
		file = f;
		addDataSet(MF, f.getName(), "\n " + f.getName() + " is imported.");
		statusBar.setText("Imported " + f.getAbsolutePath());
		return true;
	}

	/**
	 * Adds MF as the next data set, as DataSet's generators do: its node "name [rows x columns]"
	 * last under "Data" and selected, and the log tells it with its size.
	 */
	void addDataSet(MyFile MF, String name, String log) {
		// The new set takes the next index and becomes current: the first import gives total_file
		// 1 and atfile 0.
		total_file++;
		atfile = total_file - 1;
		myfile[atfile] = MF;
		infile[atfile] = new DefaultMutableTreeNode(name + " [" + MF.no_row + "x" + MF.no_col + "]");
		dTM.insertNodeInto(infile[atfile], jtData, jtData.getChildCount());
		expandAll(jtree, true);
		// Selecting the new node fires the tree selection listener, as a user selection would.
		jtree.setSelectionPath(new TreePath(infile[atfile].getPath()));
		jTextPane_setText(log, 3);
		jTextPane_setText("\n Number of rows: " + MF.no_row, 1);
		jTextPane_setText("\n Number of columns: " + MF.no_col, 1);
	}

	void expandAll(JTree tree, boolean expand) {
		if (expand) {
			// Expanding forward works because getRowCount is read on each pass and grows as rows
			// open, so new child rows are reached.
			for (int i = 0; i < tree.getRowCount(); i++) tree.expandRow(i);
		}
		else {
			// Collapsing goes from the last row backwards, so rows not yet visited keep their
			// indices.
			for (int i = tree.getRowCount() - 1; i >= 0; i--) tree.collapseRow(i);
		}
	}

	/** Appends text to the log pane; style 1 is plain, 2 green, 3 bold blue. */
	void jTextPane_setText(String text, int style) {
		StyledDocument doc = jTextPane.getStyledDocument();
		try {
			Style s = doc.getStyle(String.valueOf(style));
			// An unknown style number falls back to the plain style "1".
			doc.insertString(doc.getLength(), text, s != null ? s : doc.getStyle("1"));
			// Moving the caret to the end scrolls the log to the newest text.
			jTextPane.setCaretPosition(doc.getLength());
		} catch (BadLocationException e) {}
	}

	public static void main(String[] args) {
		// The window is built on the event dispatch thread. The system look and feel is set before
		// any component is made so all of them use it; if setting it fails, the default stays.
		SwingUtilities.invokeLater(() -> {
			try {
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} catch (Exception e) {}
			CalraVio_2 frame = new CalraVio_2();
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			Dimension screen = frame.getToolkit().getScreenSize();
			// The window is at most 1280x900 and at least 40 px shorter than the screen.
			frame.setSize(Math.min(1280, screen.width), Math.min(900, screen.height - 40));
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
		});
	}
}
