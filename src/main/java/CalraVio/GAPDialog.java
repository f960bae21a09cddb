/*
 * Shows a dialog that collects settings for Generalized Association Plots on the owner's current
 * file, adaptee.myfile[adaptee.atfile], and keeps the chosen values in package-visible fields. The
 * constructor runs jbInit, which builds the data-set, proximity-measure, extension and button
 * panels. itemStateChanged then keeps the widgets consistent while the user works: it rebuilds the
 * measure lists for the chosen data type, toggles which kernel parameters are enabled, and adds or
 * removes the extension panels. On OK, actionPerformed copies the widget state into fields such as
 * DataType_id, RowMeasure_ids, gapMethod_id and the isomap values, sets is_jB_OK, and disposes the
 * dialog.
 */
package CalraVio;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Listens to most of its own widgets as ItemListener and ActionListener; several radio buttons and
 * the row/column checkboxes are given separate adapter objects instead.
 */
public class GAPDialog extends JDialog implements ItemListener, ActionListener {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Owner frame; the dialog reads the current file's name, symbolic type and variable names
	 * through it, plus the isReleaseVersion flag.
	 */
	CalraVio_2 adaptee;
	
	/**
	 * Holds factor names first, then column names, so a variable_id below Y_no_factor picks a
	 * factor and a larger one picks column variable_id minus Y_no_factor.
	 */
	Vector<String> v_variable;
	Container c;	
	JButton jB_OK;
	JButton jB_Cancel;	
	JCheckBox jChB_Row, jChB_Col;	
	/**
	 * Stays false on Cancel or window close; it becomes true only at the end of a successful OK.
	 */
	boolean is_jB_OK;
	/**
	 * Starts true to match the row and column checkboxes, which are created selected; when either
	 * flag is false, actionPerformed stores a null measure for that side.
	 */
	boolean is_jChB_Row=true, is_jChB_Col=true;
	/**
	 * Codes set on OK: 0 continuous, 1 binary, 2 nominal, 3 ordinal, 4 similarity, 5
	 * dissimilarity.
	 */
	int DataType_id=0;
	/**
	 * Store the selected measure's display text, not its index, so they match the strings placed
	 * in v_Measure and v_Measure_col.
	 */
	String RowMeasure_ids, ColMeasure_ids; 
	int Data_id;
	int variable_id=0;
	char measureType='c';
	/**
	 * Serve as the live item lists of the row and column measure combo boxes, so clearing and
	 * refilling them changes what those boxes show.
	 */
	Vector<String> v_Measure=null;
	Vector<String> v_Measure_col=null;
	JRadioButton jRadioB_RawData, jRadioB_ProximityData;
	JCheckBox jCheckB_asContinuous, jCheckB_asBinary;
	JCheckBox jCheckB_asNominal, jCheckB_asOrdinal;
	JCheckBox jCheckB_asSimilarity, jCheckB_asDisSimilarity;
	JLabel jL_variable;
	JComboBox jCB_variable;
	JComboBox jCB_RowMeasure, jCB_ColMeasure;
	JCheckBox jChB_CovAdj, jChB_Nonlinear;  
	JRadioButton jRadioB_GroupMeans, jRadioB_Partial, jRadioB_None;
	ButtonGroup BG_condition;
	/**
	 * Read on OK, where continuous maps to gapMethod_id 1 and discrete to 2; discrete is tested
	 * second, so it wins if both are true.
	 */
	boolean is_Conti_CovAdj=false, is_Disc_CovAdj=false;
	JLabel jL_groups;
	JComboBox jCB_groups;
	JRadioButton jRadioB_kNone;
	JRadioButton jRadioB_isomap;
	JRadioButton jRadioB_Kernel;
	JPanel jP_kNone;
	JPanel jP_isomap;
	JPanel jP_Kernel;
	/**
	 * 0 for none, 1 for Isomap, 2 for kernel transform, set from the radio buttons on OK.
	 */
	int Nonlinear_id;
	JCheckBox jChB_d_isomap;
	boolean is_d_isomap;
	JRadioButton jRadioB_k_isomap;
	JRadioButton jRadioB_e_isomap;
	/**
	 * 0 for k-isomap, 1 for epsilon-isomap; only the matching isomap_k or isomap_e is parsed on
	 * OK, so the other keeps its old value.
	 */
	int isomap_id;
	int isomap_k;
	double isomap_e;
	JComboBox jCB_KernelMethods;
	JCheckBox jChkB_Standardize;
	int kernel_id;
	JTextField jTF_k;
	JTextField jTF_e;
	JTextField jTF_degree;
	JTextField jTF_scale;
	JTextField jTF_offset;
	JLabel jL_degree;
	JLabel jL_scale;
	JLabel jL_offset;
	JPanel jP_GAP;
	JPanel jP_CovAdj;
	JPanel jP_Nonlinear;
	/**
	 * 0 by default, 1 or 2 for covariate adjustment, 3 for Isomap, 4 for kernel; the nonlinear
	 * choices are assigned later on OK, so they override a covariate code.
	 */
	int gapMethod_id=0;

	/**
	 * Passes adaptee as the owner window. Enabling window events lets processWindowEvent see a
	 * close request; an exception from jbInit is only printed, which can leave the dialog partly
	 * built.
	 */
	public GAPDialog(CalraVio_2 adaptee) {  
		  super(adaptee);
		  this.adaptee = adaptee; 
		  enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		  try {
		     jbInit();
		  } catch(Exception e) {
		     e.printStackTrace();
		  }
	}
	/**
	 * Lays out three stacked areas: the file name at the top, the measure and extension panels in
	 * the centre, and OK/Cancel at the bottom. Every lookup uses adaptee.myfile[adaptee.atfile],
	 * so atfile must index a loaded file.
	 */
	private void jbInit() throws Exception {
		  setTitle("Generalized Association Plots");
		  c = getContentPane();
		  this.setPreferredSize(new Dimension(480,250));
		  
		  JPanel jP_Data = new JPanel();
		  jP_Data.setLayout(new BoxLayout(jP_Data, BoxLayout.Y_AXIS));
		  JPanel jP_DataSets = new JPanel();
		  jP_DataSets.setBorder(BorderFactory.createTitledBorder("Data Sets"));
		  jP_DataSets.setLayout(new GridLayout(1,1));
		  JLabel jL_Data = new JLabel(adaptee.myfile[adaptee.atfile].ShortFileName);
		  jP_DataSets.add(jL_Data);
		 
		  JPanel jP_DataType = new JPanel();
		  jP_DataType.setBorder(BorderFactory.createTitledBorder("Data Type"));
		  jP_DataType.setLayout(new GridLayout(2,1,10,10));
		  
		  jRadioB_RawData = new JRadioButton("Raw Data Matrix: ");
		  jRadioB_ProximityData = new JRadioButton("Proximity Matrix: ");
		  // Raw data is selected before any item listener is attached, so this starting state
		  // triggers no itemStateChanged call.
		  jRadioB_RawData.setSelected(true);
		  
		  ButtonGroup bg0 = new ButtonGroup();
		  bg0.add(jRadioB_RawData);
		  bg0.add(jRadioB_ProximityData);
		  
		  jCheckB_asContinuous = new JCheckBox("Continuous");
		  jCheckB_asBinary = new JCheckBox("Binary");
		  jCheckB_asNominal = new JCheckBox("Nominal");
		  jCheckB_asOrdinal = new JCheckBox("Ordinal");
		  jCheckB_asSimilarity = new JCheckBox("Similarity");
		  jCheckB_asDisSimilarity = new JCheckBox("DisSimilarity");
		  
		  jCheckB_asContinuous.setSelected(true);
		  
		  Box b_Data = Box.createHorizontalBox();
		  b_Data.add(jRadioB_RawData);
		  b_Data.add(jCheckB_asContinuous);
		  b_Data.add(jCheckB_asBinary);
		  b_Data.add(jCheckB_asNominal);
		  b_Data.add(jCheckB_asOrdinal);
		  
		  Box a_Data = Box.createHorizontalBox();
		  a_Data.add(jRadioB_ProximityData);
		  a_Data.add(jCheckB_asSimilarity);
		  a_Data.add(jCheckB_asDisSimilarity);
		  
		  jP_DataType.add(b_Data);
		  jP_DataType.add(a_Data);
		  
		  // A ButtonGroup accepts any AbstractButton, so these four checkboxes act like radio
		  // buttons: checking one unchecks the others.
		  ButtonGroup bg1 = new ButtonGroup();
		  bg1.add(jCheckB_asContinuous);
		  bg1.add(jCheckB_asBinary);
		  bg1.add(jCheckB_asNominal);
		  bg1.add(jCheckB_asOrdinal);
		  
		  // In the release version only Continuous and Binary can be chosen; the raw-data branch
		  // of itemStateChanged keeps this rule.
		  if(adaptee.isReleaseVersion) {
			  jCheckB_asNominal.setEnabled(false);
			  jCheckB_asOrdinal.setEnabled(false);
		  }
		  
		  // Similarity and DisSimilarity form a second group, independent of the raw-data types.
		  ButtonGroup bg2 = new ButtonGroup();
		  bg2.add(jCheckB_asSimilarity);
		  bg2.add(jCheckB_asDisSimilarity);
		  
		  jP_Data.add(jP_DataSets);
		  
		  jP_GAP = new JPanel();
		  jP_GAP.setLayout(new BoxLayout(jP_GAP, BoxLayout.Y_AXIS));

		  // Type-specific measures come first, then ten shared ones. A crisp file (is_symbolic 0)
		  // adds none, so Euclidean sits at index 0; an interval file adds nine, which pushes
		  // Euclidean to index 9.
		  v_Measure = new Vector<String>();
		  if(adaptee.myfile[adaptee.atfile].is_symbolic==1) { //interval
			  v_Measure.addElement("Hausdorff");
			  v_Measure.addElement("Euclidean Hausdorff");
			  v_Measure.addElement("Normalized Euclidean Hausdorff");
			  v_Measure.addElement("Span Normalized Euclidean Hausdorff");
			  v_Measure.addElement("Gowda\ufffdVDiday Distance");
			  v_Measure.addElement("The L1 distance");
			  v_Measure.addElement("The L2 distance");
			  v_Measure.addElement("The City-Block distance");
			  v_Measure.addElement("Generality Degree");
		  }
		  else if(adaptee.myfile[adaptee.atfile].is_symbolic==2) { //modal
			  v_Measure.addElement("Kernel Density Estimation");
		  }
		  else if(adaptee.myfile[adaptee.atfile].is_symbolic==3) { //histogram
			  v_Measure.addElement("Kernel Density Estimation");
		  }
		  v_Measure.addElement("Euclidean Distance (L2)");
		  v_Measure.addElement("Kendall's tau");
		  v_Measure.addElement("Pearson's Correlation");
		  v_Measure.addElement("Spearman's Rank");
		  v_Measure.addElement("atan Correlation");
		  v_Measure.addElement("City-Block (L1)");
		  v_Measure.addElement("abs(Pearson's Correlation)");
		  v_Measure.addElement("Uncentered Correlation");
		  v_Measure.addElement("abs(Uncentered Correlation)");
		  v_Measure.addElement("Covariance");
		  
		  // The column list adds at most one type-specific entry ahead of the same ten shared
		  // measures, so for crisp data Pearson is at index 2.
		  v_Measure_col = new Vector<String>();
		  if(adaptee.myfile[adaptee.atfile].is_symbolic==1) { //interval
			  v_Measure_col.addElement("Empirical Correlation");
		  }
		  else if(adaptee.myfile[adaptee.atfile].is_symbolic==2) { //modal
			  v_Measure_col.addElement("Average Distance");
		  }
		  else if(adaptee.myfile[adaptee.atfile].is_symbolic==3) { //histogram
			  v_Measure_col.addElement("Average Distance");
		  }
		  v_Measure_col.addElement("Euclidean Distance (L2)");
		  v_Measure_col.addElement("Kendall's tau");
		  v_Measure_col.addElement("Pearson's Correlation");
		  v_Measure_col.addElement("Spearman's Rank");
		  v_Measure_col.addElement("atan Correlation");
		  v_Measure_col.addElement("City-Block (L1)");
		  v_Measure_col.addElement("abs(Pearson's Correlation)");
		  v_Measure_col.addElement("Uncentered Correlation");
		  v_Measure_col.addElement("abs(Uncentered Correlation)");
		  v_Measure_col.addElement("Covariance");
		  
		  JPanel jP_Option = new JPanel();
		  jP_Option.setBorder(BorderFactory.createTitledBorder("Proximity Measure"));
		  jP_Option.setLayout(new BoxLayout(jP_Option, BoxLayout.X_AXIS));

		  jChB_Row = new JCheckBox(" Row Processing", true);
		  jChB_Col = new JCheckBox(" Column Processing", true);
		  is_jChB_Row=true;
		  is_jChB_Col=true;
		  jChB_Row.addItemListener(new gapDia_itemAdapter(this));
		  jChB_Col.addItemListener(new gapDia_itemAdapter(this));

		  // JComboBox(Vector) keeps the given vector as its model's list, so rebuilding v_Measure
		  // and v_Measure_col in itemStateChanged changes what the row and column boxes hold.
		  jCB_RowMeasure = new JComboBox(v_Measure);
		  jCB_ColMeasure = new JComboBox(v_Measure_col);
		  jCB_RowMeasure.setBackground(Color.white);	   
		  jCB_ColMeasure.setBackground(Color.white);
		  
		  // The defaults depend on the prefix added above. Crisp data gets Euclidean for rows and
		  // Pearson for columns, while each symbolic type gets index 0, its own type-specific
		  // measure.
		  if(adaptee.myfile[adaptee.atfile].is_symbolic==0) {   //crisp
			  jCB_RowMeasure.setSelectedIndex(0); //Euclidean
			  jCB_ColMeasure.setSelectedIndex(2); //Pearson			  
		  }
		  else if(adaptee.myfile[adaptee.atfile].is_symbolic==1) { //interval
			  jCB_RowMeasure.setSelectedIndex(0); //Hausdorff
			  jCB_ColMeasure.setSelectedIndex(0); //Empirical Correlation
		  }
		  else if(adaptee.myfile[adaptee.atfile].is_symbolic==2) { //modal
			  jCB_RowMeasure.setSelectedIndex(0);
			  jCB_ColMeasure.setSelectedIndex(0);
		  }
		  else if(adaptee.myfile[adaptee.atfile].is_symbolic==3) { //histogram
			  jCB_RowMeasure.setSelectedIndex(0);
			  jCB_ColMeasure.setSelectedIndex(0);
		  }
		  
		  // Ten rows fit the shared measures exactly; interval files, with nineteen row entries,
		  // scroll.
		  jCB_RowMeasure.setMaximumRowCount(10);
		  jCB_ColMeasure.setMaximumRowCount(10);
		  JPanel Br = new JPanel();
		  Br.setLayout(new GridLayout(2,1,10,10));
		  Br.add(jChB_Row);
		  Br.add(jCB_RowMeasure);
		  JPanel Bc = new JPanel();
		  Bc.setLayout(new GridLayout(2,1,10,10));
		  Bc.add(jChB_Col);
		  Bc.add(jCB_ColMeasure); 
		  jP_Option.add(Br);
		  jP_Option.add(Box.createHorizontalStrut(6));
		  jP_Option.add(Bc); 
		  
		  jP_GAP.add(jP_Option);
		  
		  // These listeners are attached only after both measure combo boxes exist, because the
		  // data-type branches of itemStateChanged refill and reselect them.
		  jRadioB_RawData.addItemListener(this);
		  jRadioB_ProximityData.addItemListener(this);
		  jCheckB_asContinuous.addItemListener(this);
		  jCheckB_asBinary.addItemListener(this);
		  jCheckB_asNominal.addItemListener(this);
		  jCheckB_asOrdinal.addItemListener(this);
		  
		  JPanel jP_Extension = new JPanel();
		  jP_Extension.setBorder(BorderFactory.createTitledBorder("Extensions"));
		  jP_Extension.setLayout(new FlowLayout(FlowLayout.LEFT));
		  
		  jChB_CovAdj = new JCheckBox("Covatiate Adjustment");
		  jChB_Nonlinear = new JCheckBox("Nonlinear Association");
		  
		  jChB_CovAdj.setEnabled(false);
		  jChB_Nonlinear.setEnabled(false);
		  
		  // The covariate and nonlinear panels are built below but are placed in jP_GAP only when
		  // itemStateChanged sees these boxes checked.
		  jChB_CovAdj.addItemListener(this);
		  jChB_Nonlinear.addItemListener(this);
		  
		  jP_Extension.add(jChB_CovAdj);
		  jP_Extension.add(jChB_Nonlinear);
		  
		  jP_CovAdj = new JPanel();
		  jP_CovAdj.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.gray)," [ Covatiate Adjustment ] ", TitledBorder.LEFT, TitledBorder.TOP, new Font("Arial", Font.PLAIN, 12), Color.blue));
		  jP_CovAdj.setLayout(new BoxLayout(jP_CovAdj, BoxLayout.Y_AXIS));
		  
		  // None is the initial covariate choice, so the three-button group always starts with one
		  // button selected.
		  jRadioB_None = new JRadioButton("None ", true);  
		  jRadioB_None.addItemListener(new gapDia_itemAdapter(this));
				  
		  jRadioB_GroupMeans = new JRadioButton("Discrete Covariate ", false);
		  jRadioB_GroupMeans.addItemListener(new gapDia_itemAdapter(this));
		  
		  jRadioB_Partial = new JRadioButton("Continuous Covariate", false);
		  jRadioB_Partial.addItemListener(new gapDia_itemAdapter(this));
		  
		  ButtonGroup Bgroup = new ButtonGroup();
		  Bgroup.add(jRadioB_None);
		  Bgroup.add(jRadioB_GroupMeans);
		  Bgroup.add(jRadioB_Partial);
		  
		  JPanel jPa = new JPanel();
		  jPa.setLayout(new FlowLayout(FlowLayout.LEFT));
		  jPa.add(jRadioB_None);
		  jPa.add(jRadioB_Partial);
		  jPa.add(jRadioB_GroupMeans);
		  
		  jL_variable = new JLabel("Variables: ");
		  jL_variable.setEnabled(false);
		  
		  v_variable = new Vector<String>();
		  for(int i=0; i<adaptee.myfile[adaptee.atfile].Y_no_factor; i++)
					v_variable.addElement(adaptee.myfile[adaptee.atfile].Y_factor_name[i]);
		  for(int i=0; i<adaptee.myfile[adaptee.atfile].no_col; i++)
					v_variable.addElement(adaptee.myfile[adaptee.atfile].col_name[i]);
		  
		  jCB_variable = new JComboBox(v_variable);
		  jCB_variable.setBackground(Color.white);
		  jCB_variable.setEnabled(false);
		  
		  // The entries are the strings "0" to "10", so a selected index equals the group count it
		  // shows.
		  Vector<String> v_number = new Vector<String>();
		  for(int i=0; i<11; i++)
				  v_number.addElement(String.valueOf(i));
		  
		  jL_groups = new JLabel("#Groups: ");
		  jL_groups.setEnabled(false);
		  jCB_groups = new JComboBox(v_number);
		  jCB_groups.setSelectedIndex(0);   	 
		  jCB_groups.setBackground(Color.white);
		  jCB_groups.setEnabled(false);
		  
		  JPanel jPv = new JPanel();
		  jPv.setLayout(new FlowLayout(FlowLayout.LEFT));
		  jPv.add(jL_variable);
		  jPv.add(jCB_variable);
		  jPv.add(Box.createHorizontalStrut(10));
		  jPv.add(jL_groups);
		  jPv.add(jCB_groups);
		  
		  jP_CovAdj.add(jPa);
		  jP_CovAdj.add(jPv);
		  
	      jP_Nonlinear = new JPanel();
	      jP_Nonlinear.setLayout(new BoxLayout(jP_Nonlinear, BoxLayout.Y_AXIS));
	      jP_Nonlinear.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.gray)," [ Nonlinear Association ] ", TitledBorder.LEFT, TitledBorder.TOP, new Font("Arial", Font.PLAIN, 12), Color.blue));
		  
		  JPanel jP_Nonlinear_method = new JPanel();
		  jP_Nonlinear_method.setLayout(new FlowLayout(FlowLayout.LEFT));
		  jRadioB_kNone = new JRadioButton("None ");
		  jRadioB_kNone.addItemListener(new Nonlinear_itemAdapter(this));  
		  jRadioB_isomap = new JRadioButton("Isomap ", false);
		  jRadioB_isomap.addItemListener(new Nonlinear_itemAdapter(this)); 
		  jRadioB_Kernel = new JRadioButton("Kernel Transform ", false);
		  jRadioB_Kernel.addItemListener(new Nonlinear_itemAdapter(this));
		  ButtonGroup Bgroupk = new ButtonGroup();
	      Bgroupk.add(jRadioB_kNone);
	      Bgroupk.add(jRadioB_isomap);
	      Bgroupk.add(jRadioB_Kernel);
	      
	      jP_Nonlinear_method.add(jRadioB_kNone);
	      jP_Nonlinear_method.add(jRadioB_isomap);
	      jP_Nonlinear_method.add(jRadioB_Kernel);
	      
	      jChkB_Standardize = new JCheckBox("Standardize Data by Columns", false);
	      jP_Nonlinear_method.add(jChkB_Standardize);    
	      
	      jP_Nonlinear.add(jP_Nonlinear_method);
	      
		  jP_isomap = new JPanel();
		  jP_isomap.setBorder(BorderFactory.createTitledBorder("Isomap"));
		  jP_isomap.setLayout(new FlowLayout(FlowLayout.LEFT));
	      jRadioB_k_isomap = new JRadioButton("k-isomap (k): ", true);
	      jRadioB_k_isomap.addItemListener(new Nonlinear_itemAdapter(this)); 
		  // The k field starts at 5 and enabled because k-isomap is the initial choice; the
		  // epsilon field starts at 0 and disabled.
		  jTF_k = new JTextField("5", 4);
		  jTF_k.setEnabled(true);
		  jRadioB_e_isomap = new JRadioButton("epsilon-isomap (epsilon): ", false);
		  jRadioB_e_isomap.addItemListener(new gapDia_itemAdapter(this));
		  jTF_e = new JTextField("0", 4);
		  jTF_e.setEnabled(false);
		  ButtonGroup Bgroupk2 = new ButtonGroup();
	      Bgroupk2.add(jRadioB_k_isomap);
	      Bgroupk2.add(jRadioB_e_isomap);
	      jChB_d_isomap = new JCheckBox("double-isomap", false);
	      is_d_isomap = false;
		  
		  jP_isomap.add(jRadioB_k_isomap);
		  jP_isomap.add(jTF_k);
		  jP_isomap.add(jRadioB_e_isomap); 
		  jP_isomap.add(jTF_e);
		  jP_isomap.add(Box.createHorizontalStrut(8));
		  jP_isomap.add(jChB_d_isomap);
	      
		  JPanel jP_Kernel = new JPanel();
		  jP_Kernel.setBorder(BorderFactory.createTitledBorder("Kernel Type with Parameters"));
	      jP_Kernel.setLayout(new BoxLayout(jP_Kernel, BoxLayout.X_AXIS));
	      
	      Vector<String> v_KernelMethods = new Vector<String>();
	      v_KernelMethods.addElement("ANOVA RBF (x)");
	      v_KernelMethods.addElement("Bessel (x)");
	      v_KernelMethods.addElement("Gaussian RBF");
	      v_KernelMethods.addElement("Laplace RBF");
	      v_KernelMethods.addElement("Linear");
	      v_KernelMethods.addElement("Polynomial");
	      v_KernelMethods.addElement("Sigmoidal");
	      
	      jL_degree = new JLabel("degree: ");
	      jL_scale = new JLabel("  scale: ");
	      jL_offset = new JLabel("  offset: ");
	      
	      jTF_degree = new JTextField("2", 4);
	      jTF_scale = new JTextField("0.05", 4);
	      jTF_offset = new JTextField("0", 4);
	      
	      jCB_KernelMethods = new JComboBox(v_KernelMethods); 
	 	  jCB_KernelMethods.setBackground(Color.white);
	 	  // The listener is attached before index 2 is selected, so the change fires
	 	  // itemStateChanged. For Gaussian RBF that leaves only the scale field enabled, with
	 	  // degree and offset disabled.
	 	  jCB_KernelMethods.addItemListener(this);
	 	  jCB_KernelMethods.setSelectedIndex(2);
	 	  
	 	  jP_Kernel.add(jCB_KernelMethods);
	 	  jP_Kernel.add(Box.createHorizontalGlue());
	 	  jP_Kernel.add(jL_degree);
	 	  jP_Kernel.add(jTF_degree);
	 	  jP_Kernel.add(jL_scale);
	 	  jP_Kernel.add(jTF_scale);
	 	  jP_Kernel.add(jL_offset);
	 	  jP_Kernel.add(jTF_offset);
		  
	      jP_Nonlinear.add(jP_isomap);
	      jP_Nonlinear.add(jP_Kernel);
	      
	      // Selecting None after the group and its listeners are in place gives the nonlinear
	      // choice a defined start; until this point no button in Bgroupk is selected.
	      jRadioB_kNone.setSelected(true);
		  
		  jB_OK = new JButton("   OK    ");
		  jB_Cancel = new JButton("  Cancel ");
		  jB_OK.addActionListener(this);
		  jB_Cancel.addActionListener(this);
		  JPanel jP_Decision = new JPanel();
		  jP_Decision.setLayout(new FlowLayout(FlowLayout.RIGHT));
		  jP_Decision.add(jB_OK);		
		  jP_Decision.add(jB_Cancel);
		  
		  // Each wrapper adds an empty-border margin, and its 1x1 GridLayout stretches the inner
		  // panel to fill the wrapper.
		  JPanel EmptyjP_Data = new JPanel();   
		  EmptyjP_Data.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		  EmptyjP_Data.setLayout(new GridLayout(1, 1, 1, 1));
		  EmptyjP_Data.add(jP_Data); 
		  
		  JPanel EmptyjP_GAP = new JPanel();   
		  EmptyjP_GAP.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		  EmptyjP_GAP.setLayout(new GridLayout(1, 1, 1, 1));
		  EmptyjP_GAP.add(jP_GAP);
		  
		  JPanel EmptyjP_Decision = new JPanel();   
		  EmptyjP_Decision.setBorder(BorderFactory.createEmptyBorder(5, 10, 10, 10));
		  EmptyjP_Decision.setLayout(new GridLayout(1, 1, 1, 1));
		  EmptyjP_Decision.add(jP_Decision);
		  c.add(EmptyjP_Data, BorderLayout.NORTH);
		  c.add(EmptyjP_GAP, BorderLayout.CENTER);
		  c.add(EmptyjP_Decision, BorderLayout.SOUTH); 
		  
		  setResizable(false);  

	}
	/**
	 * A close from the window frame goes through cancel(), so is_jB_OK stays false just as it does
	 * with the Cancel button; super still runs to keep the default handling.
	 */
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			this.cancel();
		} 
		super.processWindowEvent(e);
		}
	/**
	 * Shared exit for Cancel, window close and a completed OK; only the OK path sets is_jB_OK
	 * before calling it.
	 */
	void cancel() {
		dispose();
	}
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == jB_OK) { 
			// Records which file the settings were made for, taken at the time OK is pressed.
			Data_id = adaptee.atfile;
			// The checks run in order, so a later selected box overrides an earlier one. bg1 and
			// bg2 are separate groups, so one box from each can be selected together; 4 or 5 then
			// wins only while Proximity Matrix is the chosen data type.
			if(jCheckB_asContinuous.isSelected()) DataType_id = 0;
			if(jCheckB_asBinary.isSelected()) DataType_id = 1;
			if(jCheckB_asNominal.isSelected()) DataType_id = 2;
			if(jCheckB_asOrdinal.isSelected()) DataType_id = 3;
			if(jRadioB_ProximityData.isSelected() && jCheckB_asSimilarity.isSelected()) DataType_id = 4;
			if(jRadioB_ProximityData.isSelected() && jCheckB_asDisSimilarity.isSelected()) DataType_id = 5;

			// The combo boxes are read even when disabled; only the row and column flags decide
			// whether a measure is kept or null.
			if(is_jChB_Row)
				RowMeasure_ids = (String)jCB_RowMeasure.getSelectedItem();
			else
				RowMeasure_ids = null;
			if(is_jChB_Col)
				ColMeasure_ids = (String)jCB_ColMeasure.getSelectedItem();
			else
				ColMeasure_ids = null;
			if(is_Conti_CovAdj) gapMethod_id=1;
			if(is_Disc_CovAdj) gapMethod_id=2;
			variable_id=jCB_variable.getSelectedIndex();
			
	        // The nonlinear checks come after the covariate ones, so Isomap or kernel replaces
	        // gapMethod_id. For example, a continuous covariate together with a kernel transform
	        // ends as 4, not 1.
	        if (jRadioB_kNone.isSelected()){
	        	  Nonlinear_id = 0;
	        }
	        if (jRadioB_isomap.isSelected()){
	        	  Nonlinear_id = 1;
	        	  gapMethod_id = 3;
                  if (jRadioB_k_isomap.isSelected()){
		        	  isomap_id = 0;
                	  // A non-integer entry throws NumberFormatException out of this handler.
                	  // is_jB_OK is set only after the parses, so it stays false, and cancel() is
                	  // not reached, so the dialog stays open. The epsilon parse below behaves the
                	  // same way.
                	  isomap_k = Integer.parseInt(jTF_k.getText());
                  }
                  if (jRadioB_e_isomap.isSelected()){
		        	  isomap_id = 1;
                  	  isomap_e = Double.parseDouble(jTF_e.getText());
                  }
                  // Read only on the Isomap path; otherwise is_d_isomap keeps its previous value.
                  is_d_isomap = jChB_d_isomap.isSelected();      	  
	        }
	        if (jRadioB_Kernel.isSelected()){
	        	  Nonlinear_id = 2;
	        	  gapMethod_id = 4;
			}
			// Set after every parse succeeds, so a failed parse never marks the dialog as
			// confirmed.
			is_jB_OK=true;
			cancel();
		}
		if (e.getSource() == jB_Cancel)
			cancel();

	}
	/**
	 * Runs for both SELECTED and DESELECTED events and dispatches on the source. The data-type
	 * branches act only when their box becomes selected, so the deselect event from the same group
	 * switch changes nothing.
	 */
	public void itemStateChanged(ItemEvent e) {
		// Enables only the parameter fields the kernel uses. Polynomial turns on degree, scale and
		// offset, Sigmoidal turns on scale and offset, and Linear turns all three off.
		if(e.getSource()==jCB_KernelMethods) {
			String id_string= (String)jCB_KernelMethods.getSelectedItem();
			// These comparisons must match the strings in v_KernelMethods exactly; an entry that
			// matches none of them leaves the fields as they were.
			if(id_string.equals("ANOVA RBF (x)")) {
				   jL_degree.setEnabled(true);
				   jL_scale.setEnabled(true);
				   jL_offset.setEnabled(false);
		 	  
				   jTF_degree.setEnabled(true);
		 	       jTF_scale.setEnabled(true);
		 	       jTF_offset.setEnabled(false);
	    	}
			else if(id_string.equals("Bessel (x)")) {
				   jL_degree.setEnabled(true);
				   jL_scale.setEnabled(true);
				   jL_offset.setEnabled(false);
		 	  
				   jTF_degree.setEnabled(true);
		 	       jTF_scale.setEnabled(true);
		 	       jTF_offset.setEnabled(false);
	    	}
			else if(id_string.equals("Gaussian RBF")) {
				   jL_degree.setEnabled(false);
				   jL_scale.setEnabled(true);
				   jL_offset.setEnabled(false);
		 	  
				   jTF_degree.setEnabled(false);
		 	       jTF_scale.setEnabled(true);
		 	       jTF_offset.setEnabled(false);
	    	}
			else if(id_string.equals("Laplace RBF")) {
				   jL_degree.setEnabled(false);
				   jL_scale.setEnabled(true);
				   jL_offset.setEnabled(false);
		 	  
				   jTF_degree.setEnabled(false);
		 	       jTF_scale.setEnabled(true);
		 	       jTF_offset.setEnabled(false);
	    	}
			else if(id_string.equals("Linear")) {
				   jL_degree.setEnabled(false);
				   jL_scale.setEnabled(false);
				   jL_offset.setEnabled(false);
		 	  
				   jTF_degree.setEnabled(false);
		 	       jTF_scale.setEnabled(false);
		 	       jTF_offset.setEnabled(false);
	    	}
			else if(id_string.equals("Polynomial")) {
				   jL_degree.setEnabled(true);
				   jL_scale.setEnabled(true);
				   jL_offset.setEnabled(true);
		 	  
				   jTF_degree.setEnabled(true);
		 	       jTF_scale.setEnabled(true);
		 	       jTF_offset.setEnabled(true);
	    	}
			else if(id_string.equals("Sigmoidal")) {
				   jL_degree.setEnabled(false);
				   jL_scale.setEnabled(true);
				   jL_offset.setEnabled(true);
		 	  
				   jTF_degree.setEnabled(false);
		 	       jTF_scale.setEnabled(true);
		 	       jTF_offset.setEnabled(true);
	    	}
		}
		// Adds or removes the covariate panel. validate() lays the container out again so the
		// change shows without reopening the dialog.
		if(e.getSource()==jChB_CovAdj) {
			if(jChB_CovAdj.isSelected()) jP_GAP.add(jP_CovAdj);
			else jP_GAP.remove(jP_CovAdj);
			validate();
			setSize(getPreferredSize());
		}
		if(e.getSource()==jChB_Nonlinear) {
			if(jChB_Nonlinear.isSelected()) jP_GAP.add(jP_Nonlinear);
			else jP_GAP.remove(jP_Nonlinear);
			validate();
			setSize(getPreferredSize());
		}
		// Rebuilds the lists with only the ten shared measures, the same for rows and columns.
		if(e.getSource()==jCheckB_asContinuous) {
			if(jCheckB_asContinuous.isSelected()) {
				// The rebuild drops the symbolic measures added at construction; index 2 is
				// Pearson in the rebuilt lists. The column list takes the row list's measures.
				v_Measure.clear();	
				v_Measure.addElement("Euclidean Distance (L2)");
				v_Measure.addElement("Kendall's tau");
				v_Measure.addElement("Pearson's Correlation");
				v_Measure.addElement("Spearman's Rank");
				v_Measure.addElement("atan Correlation");
				v_Measure.addElement("City-Block (L1)");
				v_Measure.addElement("abs(Pearson's Correlation)");
				v_Measure.addElement("Uncentered Correlation");
				v_Measure.addElement("abs(Uncentered Correlation)");
				v_Measure.addElement("Covariance");
				v_Measure_col.clear();
				v_Measure_col.addAll(v_Measure);
				
				jCB_RowMeasure.setSelectedIndex(2);
				jCB_ColMeasure.setSelectedIndex(2);
			}
		}
		// Both sides get the eight binary coefficients, and Jaccard at index 1 becomes the default
		// for rows and columns.
		if(e.getSource()==jCheckB_asBinary) {
			if(jCheckB_asBinary.isSelected()) {
				v_Measure.clear();
				v_Measure.addElement("Hamman: a/(b+c)");
				v_Measure.addElement("Jaccard: a/(a+b+c)");
				v_Measure.addElement("Phi: (ad-bc)/sqrt{(a+b)(a+c)(b+d)(c+d)}");
				v_Measure.addElement("Rao: a/(a+b+c+d)");
				v_Measure.addElement("Rogers: (a+d)/(a+2b+2c+d)");
				v_Measure.addElement("Simple Match: (a+d)/(a+b+c+d)");
				v_Measure.addElement("Sneath: a/(a+2b+2c)");
				v_Measure.addElement("Yule: (ad-bc)/(ad+bc)");
				v_Measure_col.clear();
				v_Measure_col.addAll(v_Measure);
				
				jCB_RowMeasure.setSelectedIndex(1);
				jCB_ColMeasure.setSelectedIndex(1);
			}
		}	
		// Nominal and ordinal each have five measures, and index 0 becomes the default on both
		// sides.
		if(e.getSource()==jCheckB_asNominal) {
			if(jCheckB_asNominal.isSelected()) {
				v_Measure.clear();
				v_Measure.addElement("Pearson Conti. Coeff.");
				v_Measure.addElement("Goodman-Kruskal tau");
				v_Measure.addElement("Cohen's kappa (I=J)");
				v_Measure.addElement("Simple Match");
				v_Measure.addElement("Nominal Jaccard");
				v_Measure_col.clear();
				v_Measure_col.addAll(v_Measure);
				
				jCB_RowMeasure.setSelectedIndex(0);
				jCB_ColMeasure.setSelectedIndex(0);
			}
		}
		if(e.getSource()==jCheckB_asOrdinal) {
			if(jCheckB_asOrdinal.isSelected()) {
				v_Measure.clear();
				v_Measure.addElement("Kendall's tau_b");
				v_Measure.addElement("Kendaall-Stuart's tau_c");
				v_Measure.addElement("Goodman-Kruskal's gamma");
				v_Measure.addElement("Somers's d");
				v_Measure.addElement("Wilson's e");
				v_Measure_col.clear();
				v_Measure_col.addAll(v_Measure);
				
				jCB_RowMeasure.setSelectedIndex(0);
				jCB_ColMeasure.setSelectedIndex(0);
			}
		}
		// Switching back to raw data re-enables the type boxes and the measure controls and
		// disables the proximity subtypes.
		if(e.getSource()==jRadioB_RawData) {
			jCheckB_asContinuous.setEnabled(true);
			jCheckB_asBinary.setEnabled(true);
			// Nominal and Ordinal stay disabled in the release version, as at construction.
			jCheckB_asNominal.setEnabled(!adaptee.isReleaseVersion);
			jCheckB_asOrdinal.setEnabled(!adaptee.isReleaseVersion);
			jCheckB_asSimilarity.setEnabled(false);
			jCheckB_asDisSimilarity.setEnabled(false);
			jChB_Row.setEnabled(true);
			jChB_Col.setEnabled(true);
			jCB_RowMeasure.setEnabled(true);
			jCB_ColMeasure.setEnabled(true);
		}
		if(e.getSource()==jRadioB_ProximityData) {
			// Checking Similarity ensures a proximity subtype is chosen, so OK yields DataType_id
			// 4 unless DisSimilarity is picked, which gives 5.
			jCheckB_asSimilarity.setSelected(true);
			jCheckB_asContinuous.setEnabled(false);
			jCheckB_asBinary.setEnabled(false);
			jCheckB_asNominal.setEnabled(false);    
			jCheckB_asOrdinal.setEnabled(false);    
			jCheckB_asSimilarity.setEnabled(true);
			jCheckB_asDisSimilarity.setEnabled(true);
			// The measure controls are only disabled: the row and column flags and the selected
			// measures keep their values and are still read on OK.
			jChB_Row.setEnabled(false);
			jChB_Col.setEnabled(false);
			jCB_RowMeasure.setEnabled(false);
			jCB_ColMeasure.setEnabled(false);
		}

	}
}
