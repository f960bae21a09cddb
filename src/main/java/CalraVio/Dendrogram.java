/*
 * Builds and draws a hierarchical-clustering tree from merge rows. Row i of NODE joins two
 * children into node node_ID[i] at height linkdist[i]; leaves are ids 0..no_obs-1 and merged nodes
 * have negative ids. Each build turns the rows into DataItem leaves and InsideTreeItem nodes held
 * in HashMap_Nodes, and the last row becomes the root. Width and both position passes must run
 * before draw, which caches each node's line ends in HashMap_Loc. Mouse hit tests read that cache,
 * walk the separate HM_Nodes map to color subtrees through OneColumnData and CL, and record
 * subject ranges; the flip methods swap children in NODE and rebuild, and saveTree writes leaf
 * rows and merge rows to two text files.
 */
package CalraVio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class Dendrogram {
    /**
     * Only when this is set does mouseSelect, in cut-line mode, record start_subject into
     * start_split.
     */
    boolean isMouseOnTree = false;
    /**
     * Pixel height of one leaf row, used by DataItem.calculatePositionY; at its initial 0 every
     * leaf gets y = 1.
     */
    double ratio_Y = 0;
    int node_id = 0;
    /**
     * Leaf ids in display order, filled either by getOrdering or by the leaf visits of TOdraw,
     * draw and print.
     */
    int[] ordering;
    boolean isReNewLocation = true;
    /**
     * When set, draw shows a blue cut line at Mx and colors each subtree the line cuts.
     */
    boolean isVerticalLine = false;
    /**
     * Next write slot in ordering for the leaf visits in DataItem; those visits stop writing once
     * it reaches no_obs.
     */
    int incre = 0;
    //location of dendrogram
    char drawLocation = 'r';
    /**
     * DenWidth is the offset draw translates by before rotating in 't' mode; DenHeight is the
     * length of the blue cut line.
     */
    int DenWidth;
    int DenHeight;
    int PanelWidth;//entire window

    /**
     * Mouse position from setMouseLocation; only Mx is read, as the x of the cut line.
     */
    int Mx;
    int My;
    /**
     * Every TreeItem by gid. A parent looks its children up here when it is built, so each rebuild
     * clears it and refills it leaves first.
     */
    HashMap<String, TreeItem> HashMap_Nodes = new HashMap<String, TreeItem>();
    /**
     * Merge nodes in creation order, present only during a build; Obj_originalOrder keeps its
     * array copy, which saveTree writes in that order.
     */
    ArrayList<InsideTreeItem> ArrayList_originalOrderList;
    Object[] Obj_originalOrder;
    /**
     * Root of the tree: the node the last addNode call created.
     */
    InsideTreeItem iTitem_top;
    TreeItem Titem_selection;
    TreeItem Titem_lastFound = null;
    /**
     * Number of leaves under the root, as computed by width().
     */
    double width;
    int height;
    int no_obs;
    int dataLength;
    int treeDepth; // size of the drawing space for the dendrogram
    int wholeTreeDepth; // size of the panel of the dendrogram
    String[] columnNames;
    // name and values of leaf i (its gid) for saveTree's CDT lines, set by the caller as columnNames
    String[] leafNames;
    double[][] leafValues;
    double maxAbsValue = 0;
    int longestDesc = 0;
    double unitHeight;
    File file;
    /**
     * Extra lines saveTree copies after the header, up to uselessLinesCount of them.
     */
    String[] uselessLines = new String[3];
    int uselessLinesCount = 0;
    boolean [] uselessFields = new boolean[2];
    /**
     * Line ends of each merge node by gid, refilled on every draw and read by the hit tests;
     * before the first draw it is empty.
     */
    HashMap <String,lineLoc> HashMap_Loc = new HashMap<String,lineLoc>();
    /**
     * Parent and child keys per node, walked by findTree, findNodes and findTree_cutoff and
     * updated by the flip methods; it must be filled before any walk.
     */
    HashMap <String, NodeItem> HM_Nodes;
    /**
     * Merge-node ids of the subtree under the last hit node, filled through findNodes.
     */
    Vector<String> v_nodes = new Vector<String>();
		/**
		 * Group label per leaf, in display order, built by findTree_cutoff.
		 */
		Vector<String> v_cutoff = new Vector<String>();

    /**
     * Node-id threshold: an edge from a parent below it to a child above it starts a new group.
     */
    int cut_point=0;
    int now_group=0;
    int[] grouping;
    /**
     * Color per merge node, indexed by -id-1, so node -3 uses CL[2]; draw reads it in the same
     * order.
     */
    Color[] CL;
    /**
     * Color index per merge node with the same indexing; -1 means no color assigned.
     */
    int[] OneColumnData;
    /**
     * pressedCount and colorCount are the next color indices for clicks and for cut-line
     * selections.
     */
    int pressedCount = 0;
    int colorCount = 0;
    /**
     * Merge table: row i joins NODE[i][0] and NODE[i][1] into node_ID[i] at height linkdist[i].
     * The arrays are kept by reference, so a flip also changes the caller's NODE.
     */
    int node_ID[];
    int NODE[][];
    double linkdist[];
    /**
     * Start subjects recorded by the hit tests while the cut line is on.
     */
    Vector<String> start_split = new Vector<String>();
    /**
     * Ends of the full leaf order, set by getOrdering.
     */
    int first_subject;
    int last_subject;
    /**
     * Ends of the subtree found by the last hit test; both are -99 when it found nothing.
     */
    int start_subject;
    int end_subject;

    /**
     * Leaves every array null, so setDendrogram must run before any drawing or flipping.
     */
    public Dendrogram() {
    }

//clear out the OneColumnData array to create a clean figure with new coloring
    public void clearCL(){
        // Resets all no_obs-1 merge nodes to no color and black, and restarts pressedCount at 0;
        // colorCount keeps its value.
        for(int i = 0;i < no_obs-1;i++){
            OneColumnData[i] = -1;
            CL[i] = Color.black;
        }
        pressedCount =0;
    }

    /**
     * Needs no_obs >= 2 so that a root exists. Each row may name only leaves or nodes from earlier
     * rows, because the InsideTreeItem constructor looks its children up in HashMap_Nodes. Unlike
     * setDendrogram, this does not allocate grouping.
     */
    public Dendrogram(int no_obs, int node_ID[], int NODE[][], double linkdist[]) {
        this.no_obs=no_obs;
        ordering = new int[no_obs];
        CL = new Color[no_obs-1];
        OneColumnData = new int[no_obs-1];
        this.NODE = NODE;
        this.linkdist = linkdist;
        this.node_ID=node_ID;
        String[] colName = new String[no_obs];
        String[] desc = new String[no_obs];
        ArrayList_originalOrderList = new ArrayList<InsideTreeItem>();
        //create all the GeneNodes -- no order is implied
        for (int i=0;i<no_obs;i++){
            // Every leaf gets label and description "a", so find can match only an empty query or
            // "a".
            colName[i]="a";
            desc[i]="a";
            addGene(String.valueOf(i), colName[i],desc[i]);
        }
        for (int i=0; i<no_obs-1; i++){
            OneColumnData [i] = -1;
            CL[i] = Color.black;
            // new BigDecimal(double) keeps the exact binary value, so 0.1 becomes
            // 0.1000000000000000055511151231257827021181583404541015625, and saveTree prints that
            // long form.
            BigDecimal similarity = new BigDecimal(linkdist[i]) ;
            addNode(String.valueOf(node_ID[i]), similarity, String.valueOf(NODE[i][0]), String.valueOf(NODE[i][1]));
        }
        // Snapshots the merge order for saveTree and then drops the list; addNode would fail until
        // a rebuild creates a new list.
        Obj_originalOrder = ArrayList_originalOrderList.toArray();
        ArrayList_originalOrderList = null;
        // Computes only the root width, which is the leaf count; positions are left to
        // calculatePositionY and calculatePositionX.
        width();
    }

    /**
     * Same build as the constructor, for an object made with the no-argument one, and it also
     * allocates a grouping array of no_obs slots.
     */
    void setDendrogram (int no_obs, int node_ID[], int NODE[][], double linkdist[]){
        this.no_obs=no_obs;
        ordering = new int[no_obs];
        grouping = new int[no_obs];
        CL = new Color[no_obs-1];
        OneColumnData = new int[no_obs-1];
        this.NODE = NODE;
        this.linkdist = linkdist;
        this.node_ID=node_ID;
        String[] colName = new String[no_obs];
        String[] desc = new String[no_obs];
        ArrayList_originalOrderList = new ArrayList<InsideTreeItem>();
        //create all the GeneNodes -- no order is implied
        for (int i=0;i<no_obs;i++){
            colName[i]="a";
            desc[i]="a";
            addGene(String.valueOf(i), colName[i],desc[i]);
        }
        for (int i=0; i<no_obs-1; i++){
            OneColumnData [i] = -1;
            CL[i] = Color.black;
            BigDecimal similarity = new BigDecimal(linkdist[i]) ;
            addNode(String.valueOf(node_ID[i]), similarity, String.valueOf(NODE[i][0]), String.valueOf(NODE[i][1]));
        }
        Obj_originalOrder = ArrayList_originalOrderList.toArray();
        ArrayList_originalOrderList = null;
        width();
    }

	
	 void setMouseLocation(int MouseX,int MouseY){
	 Mx=MouseX;
   My=MouseY;//set mouse location
	 }
	 /**
	  * Leaf collector for findTree, created fresh before each walk.
	  */
	 Vector<String> v_set=null;
	
	// First Step: get ordering Array
	// meaning: get the order of the subjects (e.g.[17,19,16,15,14,12,18,13,10,11,9,8,7,6,3,2,1,0,5,4])
    int[] getOrdering() {
        v_set=new Vector<String>();
				//initially, nodeKey = -(no_obs- 1)
        findTree(String.valueOf(-(no_obs- 1)));
        for(int i=0;i<no_obs;i++){
            ordering[i]=Integer.parseInt(v_set.get(i));
        }
        first_subject=ordering[0];
        last_subject=ordering[no_obs-1];
        v_set=null;
        return  ordering;

    }

    /**
     * Labels each leaf with a group number by walking from the root, prints the labels, dumps the
     * merge table and returns the grouping field.
     */
    int[] getGrouping_cutoff() {
        v_cutoff=new Vector<String>();
        // Example: no_obs = 300 gives cut_point -99. An edge from a node below -99, such as -150,
        // to a child above it, such as -40 or any leaf, opens a new group.
        cut_point=-(no_obs- 1)+200;
        now_group=0;
        findTree_cutoff(String.valueOf(-(no_obs- 1)));
        // v_cutoff holds one label per leaf, so no_obs entries are printed.
        for (int i=0;i<no_obs;i++)
        System.out.println(v_cutoff.get(i));
        get_part_dendrogram();
        v_cutoff=null;
        return grouping;

    }

    void flipSingle(int flipNode) { // swap the two children of node flipNode (a negative node id) and rebuild the tree
        // The row index is -flipNode-1, so node -3 is row 2.
        int tmp = NODE[-flipNode - 1][0];

        NODE[-flipNode - 1][0] = NODE[-flipNode - 1][1];
        NODE[-flipNode - 1][1] = tmp;
        // HM_Nodes gets a fresh NodeItem with the swapped children, so later walks see the new
        // order.
        HM_Nodes.remove(String.valueOf(flipNode));
        NodeItem item = new NodeItem(String.valueOf(flipNode), String.valueOf(NODE[-flipNode - 1][0]), String.valueOf(NODE[-flipNode - 1][1]));
        HM_Nodes.put(String.valueOf(flipNode), item);

        String[] colName = new String[no_obs];
        String[] desc = new String[no_obs];
        // TreeItem children are fixed when an item is built, so the whole tree is rebuilt from
        // NODE; clearing first drops the old items.
        HashMap_Nodes.clear();
        ArrayList_originalOrderList = new ArrayList<InsideTreeItem>();
        //create all the GeneNodes -- no order is implied
        for (int i = 0; i < no_obs; i++) {
            colName[i] = "a";
            desc[i] = "a";
            addGene(String.valueOf(i), colName[i], desc[i]);
        }
        for (int i = 0; i < no_obs - 1; i++) {
            BigDecimal similarity = new BigDecimal(linkdist[i]);
            addNode(String.valueOf(node_ID[i]), similarity, String.valueOf(NODE[i][0]), String.valueOf(NODE[i][1]));
        }
        Obj_originalOrder = ArrayList_originalOrderList.toArray();
        ArrayList_originalOrderList = null;
        width();
        // Redoes the positions so the swapped subtrees move. calculatePositionX reuses the
        // treeDepth set by the last calculatePositionX(int) call.
        iTitem_top.calculatePositionY(0);

        iTitem_top.calculatePositionX();
			

    }

    void flipRandom(int flipNode) { // swap the children of a random subset of the nodes and rebuild the tree
        int[] fn = new int[no_obs ];
        StatMath sm=new StatMath();
        // Row choices come from StatMath.RandomOrdering, and the flipNode argument is overwritten
        // below.
        fn=sm.RandomOrdering(no_obs - 1);
        // Flips (int)(0.6*no_obs) rows, for example 12 rows for no_obs = 20, taken from the first
        // entries of fn.
        int no_f=(int)(0.6*no_obs);
        for(int i=0;i<no_f;i++){
            flipNode=-fn[i]-1;
            int tmp = NODE[-flipNode - 1][0];

            NODE[-flipNode - 1][0] = NODE[-flipNode - 1][1];
            NODE[-flipNode - 1][1] = tmp;
            HM_Nodes.remove(String.valueOf(flipNode));
            NodeItem item = new NodeItem(String.valueOf(flipNode), String.valueOf(NODE[-flipNode - 1][0]), String.valueOf(NODE[-flipNode - 1][1]));
            HM_Nodes.put(String.valueOf(flipNode), item);
        }

        String[] colName = new String[no_obs];
        String[] desc = new String[no_obs];
        HashMap_Nodes.clear();
        ArrayList_originalOrderList = new ArrayList<InsideTreeItem>();
        //create all the GeneNodes -- no order is implied
        for (int i = 0; i < no_obs; i++) {
            colName[i] = "a";
            desc[i] = "a";
            addGene(String.valueOf(i), colName[i], desc[i]);
        }
        for (int i = 0; i < no_obs - 1; i++) {
            BigDecimal similarity = new BigDecimal(linkdist[i]);
            addNode(String.valueOf(node_ID[i]), similarity, String.valueOf(NODE[i][0]), String.valueOf(NODE[i][1]));
        }
        Obj_originalOrder = ArrayList_originalOrderList.toArray();
        ArrayList_originalOrderList = null;
        width();
        iTitem_top.calculatePositionY(0);
        iTitem_top.calculatePositionX();
			

    }

    void flipReverse(int flipNode) { // swap the children of every node and rebuild the tree
        int[] fn = new int[no_obs - 1];
        for (int i = 0; i < no_obs - 1; i++) {
            fn[i] = i;
        }
        for (int i = 0; i < no_obs - 1; i++) {
            // Flips every row 0..no_obs-2 and ignores the argument, so two calls in a row restore
            // NODE and HM_Nodes.
            flipNode = -fn[i] - 1;
            int tmp = NODE[-flipNode - 1][0];

            NODE[-flipNode - 1][0] = NODE[-flipNode - 1][1];
            NODE[-flipNode - 1][1] = tmp;
            HM_Nodes.remove(String.valueOf(flipNode));
            NodeItem item = new NodeItem(String.valueOf(flipNode), String.valueOf(NODE[-flipNode - 1][0]), String.valueOf(NODE[-flipNode - 1][1]));
            HM_Nodes.put(String.valueOf(flipNode), item);
        }

        String[] colName = new String[no_obs];
        String[] desc = new String[no_obs];
        HashMap_Nodes.clear();
        ArrayList_originalOrderList = new ArrayList<InsideTreeItem>();
        //create all the GeneNodes -- no order is implied
        for (int i = 0; i < no_obs; i++) {
            colName[i] = "a";
            desc[i] = "a";
            addGene(String.valueOf(i), colName[i], desc[i]);
        }
        for (int i = 0; i < no_obs - 1; i++) {
            BigDecimal similarity = new BigDecimal(linkdist[i]);
            addNode(String.valueOf(node_ID[i]), similarity, String.valueOf(NODE[i][0]), String.valueOf(NODE[i][1]));
        }
        Obj_originalOrder = ArrayList_originalOrderList.toArray();
        ArrayList_originalOrderList = null;
        width();
        iTitem_top.calculatePositionY(0);
        iTitem_top.calculatePositionX();
			

    }

    void reset() { // rebuild the tree from the current NODE array

        String[] colName = new String[no_obs];
        String[] desc = new String[no_obs];
        // NODE is left unchanged, so the rebuilt items and positions match NODE as it stands.
        HashMap_Nodes.clear();
        ArrayList_originalOrderList = new ArrayList<InsideTreeItem>();
        //create all the GeneNodes -- no order is implied
        for (int i = 0; i < no_obs; i++) {
            colName[i] = "a";
            desc[i] = "a";
            addGene(String.valueOf(i), colName[i], desc[i]);
        }
        for (int i = 0; i < no_obs - 1; i++) {
            BigDecimal similarity = new BigDecimal(linkdist[i]);
            addNode(String.valueOf(node_ID[i]), similarity, String.valueOf(NODE[i][0]), String.valueOf(NODE[i][1]));
        }
        Obj_originalOrder = ArrayList_originalOrderList.toArray();
        ArrayList_originalOrderList = null;
        width();
        iTitem_top.calculatePositionY(0);
        iTitem_top.calculatePositionX();
			

    }

    void addGene(String node, String label, String description) {
        // Leaves are keyed by their id string, so a later put with the same id replaces the
        // earlier item.
        DataItem dataitem = new DataItem(node, label, description);
        HashMap_Nodes.put(node, dataitem);
    }

    void addNode(String node, BigDecimal similarity, String left, String right) {
        // Both children must already be in HashMap_Nodes. Each call makes the new node the root,
        // so the last call wins.
        InsideTreeItem nodeitem = new InsideTreeItem(node, similarity, left, right);
        HashMap_Nodes.put(node, nodeitem);
        ArrayList_originalOrderList.add(nodeitem);
        iTitem_top = nodeitem;
    }


    public double width() {
        // Recursive leaf count in which each leaf counts 1, so a complete tree returns no_obs.
        width = iTitem_top.width();
        return width;
    }

    public void calculatePositionY() {
        iTitem_top.calculatePositionY(0);
    }

    public void calculatePositionX(int treePanel_Width) {
        // Keeps a 10-pixel margin, so a 410-wide panel gives treeDepth 400.
        wholeTreeDepth =treePanel_Width;
        treeDepth = wholeTreeDepth - 10;
        iTitem_top.calculatePositionX();
    }
		

    //find sub-nodes
    void findNodes(String nodeKey) {

        // Collects every negative descendant id of nodeKey in preorder, left before right,
        // skipping leaf ids and nodeKey itself. Every key reached must be in HM_Nodes.
        NodeItem node = HM_Nodes.get(nodeKey);
        if (node.left != null) {
            if (Integer.parseInt(node.left)<0){
                v_nodes.add(node.left);
                findNodes(node.left);
            }
        }
        if (node.right != null) {
            if (Integer.parseInt(node.right)<0){
                v_nodes.add(node.right);
                findNodes(node.right);
            }
        }
    }

    void findTree(String nodeKey) {
    	
        // Appends the leaf ids under nodeKey to v_set left to right, so the first and last entries
        // are the subtree's end subjects. A non-negative key is itself a leaf and is added
        // directly.
        NodeItem node = HM_Nodes.get(nodeKey);
    	if (Integer.parseInt(node.current)>=0){
            v_set.add(node.current);
        }else{
            if (node.left != null) {
                if (Integer.parseInt(node.left)>=0){
                    v_set.add(node.left);
                }else
                    findTree(node.left);
            }
            if (node.right != null) {
                if (Integer.parseInt(node.right)>=0){
		  	v_set.add(node.right);
                }else
                    findTree(node.right);
            }
        }
		}
		void findTree_cutoff(String nodeKey) {
    	
        // Same walk as findTree, but each leaf appends the current now_group. The counter rises
        // before descending into a child whose id is above cut_point while the parent's id is
        // below it, and every later leaf keeps that label until the next such crossing.
        NodeItem node = HM_Nodes.get(nodeKey);
		
    	if (Integer.parseInt(node.current)>=0){
            v_cutoff.add(Integer.toString(now_group));
        }else{
            if (node.left != null) {
                if (Integer.parseInt(node.left)>cut_point&&Integer.parseInt(node.current)<cut_point){
					now_group++;
					System.out.println(node.left);
				}
				if (Integer.parseInt(node.left)>=0){
                    v_cutoff.add(Integer.toString(now_group));
                }else
                    findTree_cutoff(node.left);
            }
            if (node.right != null) {
                if (Integer.parseInt(node.right)>cut_point&&Integer.parseInt(node.current)<cut_point){
					now_group++;
					System.out.println(node.right);
				}
                if (Integer.parseInt(node.right)>=0){
		  	v_cutoff.add(Integer.toString(now_group));
                }else
                    findTree_cutoff(node.right);
            }
        }
		}
		
    /**
     * Prints each merge row as id, height, left, right, separated by commas.
     */
    void get_part_dendrogram(){

        for(int i=0;i<no_obs-1;i++){
			System.out.println(String.valueOf(node_ID[i])+","+linkdist[i]+","+String.valueOf(NODE[i][0])+","+String.valueOf(NODE[i][1]));
		}
		
	}


    public void draw(Graphics g) {

        iTitem_top.draw(g);
    }

    /**
     * Walks the leaves inside the window [from, to) of leaf positions; each leaf visit appends its
     * id to ordering.
     */
    public void print(int from, int to) {
        iTitem_top.print(from, to);
    }

    /**
     * Only recomputes the selected subtree's line ends into HashMap_Loc; nothing is painted.
     */
    public void drawSelection(Graphics g, int from, int to) {
        if (Titem_selection != null) {
            Titem_selection.TOdraw(g, from, to);
        }
    }

    /**
     * Width is the panel depth and height is the leaf count, because the tree lies on its side.
     */
    public Dimension getSize() {
        return new Dimension(wholeTreeDepth, (int) width);
    }

    public int getDendrogramWidth() {
        return treeDepth;
    }

    public Rectangle getSelectionBounds() {
        // Always returns an empty rectangle.
        return new Rectangle();
    }

    public void mouseSelect(int x, int y) {
        iTitem_top.mouseSelect(x, y,0);
    }

    public int getNodeID(int x, int y) {
        return iTitem_top.getNodeID(x, y);
    }

    public void mouseDrag(int y1, int y2) {
    }

    public String getSelectedLabel() {
        if (Titem_selection != null) {
            return Titem_selection.getLabel();
        } else {
            return "Nothing selected";
        }
    }

    public boolean findGene(String gene) {
        return iTitem_top.find(gene);
    }

    public boolean findNextGene(String gene) {
        // Same as findGene: the search starts again at the first leaf, so it returns the same
        // match.
        return findGene(gene);
    }

    public void up() {
        if (Titem_selection != null) {
            Titem_selection.up();
        }
    }

    public void down() {
        if (Titem_selection != null) {
            Titem_selection.down();
        }
    }

    public void left() {
        if (Titem_selection != null) {
            Titem_selection.left();
        }
    }

    public void right() {
        if (Titem_selection != null) {
            Titem_selection.right();
        }
    }

    public void hideSelection() {
        if (Titem_selection != null) {
            Titem_selection.setSelected(false);
        }
    }

    public void restoreSelection() {
        if (Titem_selection != null) {
            Titem_selection.setSelected(true);
        }
    }

    public boolean isAnythingSelected() {
        if (Titem_selection != null) {
            return true;
        } else {
            return false;
        }
    }

    public void setNoneSelected() {
        if (Titem_selection != null) {
            Titem_selection.setSelected(false);
            Titem_selection = null;
        }
    }

    /**
     * Valid only after a successful find; before that Titem_lastFound is null and this throws
     * NullPointerException.
     */
    public double getFoundPositionY() {
        return Titem_lastFound.positionY;
    }

    public int getNumberOfGenes() {
        //since there are always #of Nodes = # of GeneItems -1
        return no_obs;
    }
		
    /**
     * Drawn coordinates of one merge node after the x flip: L and R are the points of the left and
     * right children, and P is the node's joint.
     */
    class lineLoc {
        double Lx;
        double Ly;
        double Px;
        double Py;
        double Rx;
        double Ry;
        lineLoc (double Lx,double Ly,double Px,double Py,double Rx,double Ry){
            this.Lx=Lx;
            this.Ly=Ly;
            this.Px=Px;
            this.Py=Py;
            this.Rx=Rx;
            this.Ry=Ry;
        }
		
    }
		
    /**
     * Shared base of leaves and merge nodes: width is the number of leaves below, and positionX
     * and positionY are set by the two calculate passes.
     */
    abstract class TreeItem {

        String gid;
        double width;
        double positionX, positionY;
        /**
         * Set by the parent's constructor; only the root has none.
         */
        InsideTreeItem iTitem_parent;
        boolean isSelected = false;

        abstract void TOdraw(Graphics g, double from, double to);

        abstract void draw(Graphics g);

        abstract void print(double from, double to);

        abstract double width();

        abstract void calculatePositionX();

        abstract void calculatePositionY(double startwidth);

        abstract void setSelected(boolean sel);

        void up() {
            // Moves the selection to the parent and selects the parent's whole subtree; at the
            // root nothing changes.
            if (iTitem_parent != null) {
                iTitem_parent.setSelected(true);
                Titem_selection = iTitem_parent;
            }
        }

        void down() {
            // Same move as up, but only when the parent's height is above TreeOptions.cutoff.
            if ((iTitem_parent != null) && (iTitem_parent.similarity.doubleValue() > TreeOptions.cutoff)) {
                iTitem_parent.setSelected(true);
                Titem_selection = iTitem_parent;
            }
        }

        abstract void left();

        abstract void right();

        abstract void mouseSelect(int x, int y, int wide);

        abstract void mouseDrag(int x, int y, int wide);


        abstract String getLabel();

        abstract boolean find(String gene);

        abstract boolean findNext(String gene, double from);

        abstract void saveLeaves(PrintWriter cdt);

        abstract TreeItem getFirst();
    }
		
		
		
    /**
     * Merge node. When called on the root it also draws and hit-tests the whole tree, sharing
     * HashMap_Loc and the color arrays with Dendrogram.
     */
    class InsideTreeItem extends TreeItem {
        /**
         * Loop index shared by getNodeID, mouseSelect and mouseDrag, each of which resets it on
         * entry.
         */
        int i=0;
        lineLoc loc;
        /**
         * Set by draw on the root just before each mouseSelect call, so the selection uses
         * colorCount instead of pressedCount.
         */
        boolean fixColor = false;
        TreeItem left, right;
        BigDecimal similarity; // average correlation

        InsideTreeItem() {
        }

        InsideTreeItem(String gid, BigDecimal similarity, String left, String right) {
            this.gid = gid;
            this.similarity = similarity;
            // A child id that is not in the map yields null, and the parent assignment below then
            // throws NullPointerException.
            this.left = HashMap_Nodes.get(left);
            this.right = HashMap_Nodes.get(right);
            this.left.iTitem_parent = this;
            this.right.iTitem_parent = this;
        }

        void print(double from, double to) {
            // from and to are leaf offsets, and the right child gets them shifted by the left
            // width. For example, with left.width 5, the window [3, 8) visits the left child with
            // [3, 8) and the right child with [-2, 3).
            if (left.width >= from) {
                left.print(from, to);
            }
            if (left.width < to) {
                right.print(from - left.width, to - left.width);
            }
        }

        void TOdraw(Graphics g, double from, double to) {
        	//this is recursive function 
            Graphics2D g2 = (Graphics2D) g;
            // Children are cached before this node, so the walk is postorder.
            if (left.width >= from) {
                left.TOdraw(g, from, to);
            }
            if (left.width < to) {
                right.TOdraw(g, from - left.width, to - left.width);
            }
						
            // Flips x so the root, at positionX 0, lands at treeDepth and the leaves, at positionX
            // treeDepth, land at 0.
            double Px = treeDepth-positionX;
            double Py = positionY;
            double Lx = treeDepth-left.positionX;
            double Rx = treeDepth-right.positionX;
            double Ly = left.positionY;
            double Ry = right.positionY;
            // 'r' and 't' cache the same coordinates, and only draw's rotation tells them apart;
            // any other value caches nothing.
            switch(drawLocation){
            case 'r':
                //create a data structure for caching clicked info
                loc= new lineLoc(Lx,Ly, Px, Py, Rx, Ry);
                
                HashMap_Loc.put(gid, loc);
                break;
            case 't':
            	loc= new lineLoc(Lx,Ly, Px, Py, Rx, Ry);
                HashMap_Loc.put(gid, loc);
                break;
            }
        }

        void draw(Graphics g) {
            // Cleared so that nodes which moved leave no stale entries behind.
            HashMap_Loc.clear();
            int no;
            int i;
						
            //draw at least one unit per observation
            if(wholeTreeDepth<no_obs){
                wholeTreeDepth=no_obs;
            }
						
            TOdraw(g, 0, wholeTreeDepth);
            Graphics2D g2 = (Graphics2D) g;
            switch(drawLocation){
            case 't':
                //translate means move canvas
                g2.translate(0,DenWidth);
                g2.rotate(-(Math.PI/2));
            }
            i=0;
            no=HashMap_Loc.size();
            if(isVerticalLine){
                colorCount = 0;
                g2.setPaint(Color.blue);
                Line2D line = new Line2D.Double(Mx, 0, Mx,DenHeight);
                g2.draw(line);
            }
            for(i=0;i<no;i++){
                // Walks keys -1, -2, and so on, so CL[i] belongs to node -(i+1).
                loc=HashMap_Loc.get(String.valueOf(-i-1));
                if(isVerticalLine){
                    // A child segment that crosses the cut line, with the child left of Mx and the
                    // joint right of it, selects that child. Hit-testing at the child's point
                    // finds the child's own joint, because a merge node's y is the mean of its
                    // children's; a leaf child matches no joint.
                    if(loc.Lx<Mx && loc.Px>Mx){
                        fixColor = true;
                    	mouseSelect((int)loc.Lx,(int)loc.Ly,0);
                    }else{
                        fixColor = false;
                    }
                    if(loc.Rx<Mx && loc.Px>Mx){
                        fixColor = true;
                        mouseSelect((int)loc.Rx,(int)loc.Ry,0);
                    }else{
                        fixColor = false;
                    }
                    
                    // Joints right of the cut stay black; joints left of it take their subtree
                    // color.
                    if ( loc.Px > Mx ) {
                        g2.setPaint(Color.black);
                    }
                    else {
                        g2.setPaint(CL[i]);
                    }
                }else{
                    g2.setPaint(CL[i]);
                } 
                if(loc!=null){
                    // Three strokes: left child to the joint, right child to the joint, and the
                    // vertical joint between them.
                    Line2D line = new Line2D.Double(loc.Lx,loc.Ly, loc.Px, loc.Ly);
                    g2.draw(line);
                    line= new Line2D.Double(loc.Rx, loc.Ry, loc.Px, loc.Ry);
                    g2.draw(line);
                    line = new Line2D.Double(loc.Px, loc.Ly,loc.Px, loc.Ry);
                    g2.draw(line);
                }
            }
            if(isVerticalLine){
                // Second pass repaints with CL as rebuilt by the mouseSelect calls above, so nodes
                // drawn before their color was set now show it.
                for(i=0;i<no;i++){
                    loc=HashMap_Loc.get(String.valueOf(-i-1));
									
                    if ( loc.Px > Mx ) {
                        g2.setPaint(Color.black);
                    }
                    else {
                        g2.setPaint(CL[i]);
                    }
                    if(loc!=null){
                        Line2D line = new Line2D.Double(loc.Lx,loc.Ly, loc.Px, loc.Ly);
                        g2.draw(line);
                        line= new Line2D.Double(loc.Rx, loc.Ry, loc.Px, loc.Ry);
                        g2.draw(line);
                        line = new Line2D.Double(loc.Px, loc.Ly,loc.Px, loc.Ry);
                        g2.draw(line);
                    }
                }
            }
        }

        void setSelected(boolean sel) {
            // Sets the flag on the whole subtree.
            isSelected = sel;
            left.setSelected(sel);
            right.setSelected(sel);
        }

        void left() {
            // Moves the selection to the left child, clearing the right subtree and this node's
            // own flag; the left subtree keeps its flags.
            right.setSelected(false);
            isSelected = false;
            Titem_selection = left;
        }

        void right() {
            left.setSelected(false);
            isSelected = false;
            Titem_selection = right;
        }

        void calculatePositionY(double startwidth) { //Y is defined by the x of form "1.0"

            // Lays leaves out left first: the left child starts at startwidth and the right at
            // startwidth + left.width, and this node sits midway. Children at 15 and 35 put the
            // node at 25.
            left.calculatePositionY(startwidth);
            right.calculatePositionY(startwidth + left.width);
            positionY = (left.positionY + right.positionY) / 2.0;
        }

        void calculatePositionX() { //X is defined by the similarity of form "0.098"
            left.calculatePositionX();
            right.calculatePositionX();
            double top = iTitem_top.similarity.doubleValue();
            double current = similarity.doubleValue();
            // Maps heights from the root's value up to 2.1 onto 0..treeDepth. With top 0.1, height
            // 1.1 and treeDepth 400, positionX = 1.0 / 2.0 * 400 = 200; the root always gets 0.
            positionX = (current - top) / (2.1 - top)*treeDepth;
        }

        double width() {
            // Caches each subtree's leaf count in its width field, which print, TOdraw and
            // findNext read.
            width = left.width() + right.width();
            return width;
        }
        
        int getNodeID(int x,int y){
        	int no;
            String NODEID = null;
            double centerY = 0;
            i=0;
            no = HashMap_Loc.size();
            // Linear scan of the cached joints for one within 6 pixels of its centre vertically
            // and 4 pixels of its x horizontally; the first hit wins.
            while(i<no){
                NODEID=String.valueOf(-(i+1));
                loc=HashMap_Loc.get(NODEID);
                centerY= (loc.Ly+loc.Ry)/2;
                if(Math.abs(centerY-y)<6 && Math.abs(loc.Px-x)<4){
                    break;
                }
                // Reset after each miss, so a full scan with no hit returns 1 and a non-negative
                // result means no node. With nothing cached the id stays null, and parseInt throws
                // NumberFormatException.
                NODEID=String.valueOf(1);
                i++;
            }
            return Integer.parseInt(NODEID);
        }
		
        void mouseSelect(int x, int y, int wide) {
            int no;
            lineLoc myloc;
            String NODEID = null;
            // Local hit flag that shadows the inherited selection flag, which stays untouched.
            boolean isSelected = false;
            double centerY = 0;
            i=0;
            no = HashMap_Loc.size();
            while(i<no){
                NODEID=String.valueOf(-(i+1));
                myloc=HashMap_Loc.get(NODEID);
                centerY= (myloc.Ly+myloc.Ry)/2;
                if(Math.abs(centerY-y)<6 && Math.abs(myloc.Px-x)<4){
                    isSelected = true;
                    break;
                }
                i++;
            }
            if (isSelected) {
                // Subtree ids: the hit node plus every merge node under it.
                v_nodes.clear();
                v_nodes.add(NODEID);
                findNodes(NODEID);
                int m=v_nodes.size();
								
                v_set=new Vector<String>();
                findTree(NODEID);
                int p=v_set.size();
                // First and last leaves of the subtree in display order.
                start_subject=Integer.parseInt(v_set.get(0)); //beginning subject of clicked node
                end_subject=Integer.parseInt(v_set.get(p-1)); //ending subject of clicked node
						
                //color every node of the subtree under the clicked node
                if(fixColor){
                    for(i=0;i<m;i++){
                        OneColumnData[-Integer.parseInt(v_nodes.get(i))-1]=colorCount;
                    }
                    colorCount++;
                    if(colorCount>14) {colorCount=0;}//max_color number : 14
                }else{
                    for(i=0;i<m;i++){
                        OneColumnData[-Integer.parseInt(v_nodes.get(i))-1]=pressedCount;
                    }
                    pressedCount++;
                    if(pressedCount>14) {pressedCount=-1;} //max_color number : 14
			}
            } 
            else {
                start_subject=-99;
                end_subject=-99;
            }
						
            // On a miss the range start is still recorded, as -99.
            if(isVerticalLine&&isMouseOnTree){
                start_split.add(String.valueOf(start_subject));
            }
            v_set=null;
            // CL is rebuilt from OneColumnData on every call, hit or miss.
            myColor myC = new myColor(); 
            CL = myC.getColorDendrogram(OneColumnData, no_obs-1); 
        }

        void mouseDrag(int x, int y, int wide) {
            // Same hit test and subject range as mouseSelect, but without coloring; in cut-line
            // mode every result, including -99, is appended to start_split.
            int no;
            lineLoc myloc;
            String NODEID = null;
            boolean isSelected = false;
            double centerY=0;
            i=0;
            no = HashMap_Loc.size();
            while(i<no){
                NODEID=String.valueOf(-(i+1));
                myloc=HashMap_Loc.get(NODEID);
                centerY= (myloc.Ly+myloc.Ry)/2;
                if(Math.abs(centerY-y)<6 && Math.abs(myloc.Px-x)<4){
                    isSelected = true;
                    break;
                }
                i++;
            }
            if (isSelected) {
                v_nodes.clear();
                v_nodes.add(NODEID);
                findNodes(NODEID);
                int m=v_nodes.size();
								
                v_set=new Vector<String>();
                findTree(NODEID);
                int p=v_set.size();
                start_subject=Integer.parseInt(v_set.get(0)); //beginning subject of clicked node
                end_subject=Integer.parseInt(v_set.get(p-1)); //ending subject of clicked node

            }else {
                start_subject=-99;
                end_subject=-99;
            }
						
            if(isVerticalLine&&start_split!=null){
                start_split.add(String.valueOf(start_subject));
            }
        }

        String getLabel() {
            return gid + " --- Correlation: " + similarity.doubleValue();
        }

        boolean find(String gene) {
            // Depth-first search, left before right, that stops at the first leaf that matches.
            if (left.find(gene)) {
                return true;
            }
            if (right.find(gene)) {
                return true;
            }
            return false;
        }

        boolean findNext(String gene, double from) {
            // from only prunes left subtrees that end at or before it; right children are always
            // searched, and leaves ignore from.
            if (left.width > from) {
				if (left.findNext(gene, from)) {
                    return true;
                }
            }
            if (right.findNext(gene, from - left.width)) {
                return true;
            }
            return false;
        }

        void save(PrintWriter gtr) {
            // One GTR line: node id, left id, right id and height, separated by tabs.
            gtr.println(gid + "\t" + left.gid + "\t" + right.gid + "\t" + similarity);
        }

        void saveLeaves(PrintWriter cdt) {
            // Writes the leaves in tree order, left to right.
            left.saveLeaves(cdt);
            right.saveLeaves(cdt);
        }

        TreeItem getFirst() {
            return left.getFirst();
        }
    }
		
    /**
     * Leaf whose gid is the observation index into leafNames and leafValues.
     */
    class DataItem extends TreeItem {

        String name, description = "";
        Color[] color;

        DataItem(String gid, String name, String description) {
            this.gid = gid;
            this.name = name;
            this.description = description;
        }

        @Override
        void TOdraw(Graphics g, double from, double to) { // draw order
            // Leaves record the visit order: each visit writes its id at ordering[incre] until
            // no_obs ids are written.
            if(incre<no_obs){
                ordering[incre]=Integer.parseInt(gid);
                incre++;
            }
        }

        @Override
        void draw(Graphics g) { // draw order
            if(incre<no_obs){
                ordering[incre]=Integer.parseInt(gid);
                incre++;
            }
        }

        @Override
        void print(double from, double to) {
            if(incre<no_obs){
                ordering[incre]=Integer.parseInt(gid);
                incre++;
            }
        }

        @Override
        void setSelected(boolean sel) {
            isSelected = sel;
        }

        @Override
        void left() {
        }

        @Override
        void right() {
        }

        @Override
        void calculatePositionX() {
        	 //after calculating the positionX for every node, all the node have the same positionX
            positionX =treeDepth;
        }

        @Override
        void calculatePositionY(double startwidth) {
            //set a specific ratio of Y to start(height)
        	//divide height pixels to (no. of genes) segments => 1 segments for one gene
            positionY = startwidth * ratio_Y +  ratio_Y / 2 + 1;
        }

        @Override
        double width() {
            width = 1;
            return width;
        }

        @Override
        void mouseSelect(int x, int y, int wide) {
        }
				
        @Override
        void mouseDrag(int y1, int y2, int wide) {}

        @Override
        String getLabel() {
            return gid;
        }

        @Override
        boolean find(String gene) {
            // Lowercases the description and compares it with the query as given. The previous
            // selection is cleared before this leaf becomes both the selection and the last found
            // item.
            if (description.toLowerCase().startsWith(gene)) {
                if (Titem_selection != null) {
                    Titem_selection.setSelected(false);
                }
                Titem_selection = this;
                Titem_selection.setSelected(true);
                Titem_lastFound = this;
                return true;
            }
            return false;
        }

        @Override
        boolean findNext(String gene, double from) {
            if (description.toLowerCase().startsWith(gene)) {
                if (Titem_selection != null) {
                    Titem_selection.setSelected(false);
                }
                Titem_selection = this;
                Titem_selection.setSelected(true);
                Titem_lastFound = this;
                return true;
            }
            return false;
        }

        @Override
        void saveLeaves(PrintWriter cdt) {
            // gid indexes leafNames and leafValues, and each row is the name followed by the
            // values, separated by tabs.
            int i = Integer.parseInt(gid);
            cdt.print(leafNames[i]);
            for (double v : leafValues[i])
                cdt.print("\t" + v);
            cdt.println();
        }

        @Override
        TreeItem getFirst() {
            return this;
        }
    }

    /**
     * Writes the given CDT file and a GTR file beside it: the header, the extra lines, the leaves
     * in tree order, and then one line per merge.
     */
    public void saveTree(File file) throws IOException {
        String filestr = file.getPath();
        // Replaces the last three characters with gtr, so out.cdt becomes out.gtr and data.txt
        // becomes data.gtr.
        filestr = filestr.substring(0, filestr.length() - 3)+"gtr";
        File gtr = new File(filestr);
        FileWriter cdtWriter;
        try { //open selected file for writing.
            cdtWriter = new FileWriter(file);
        } catch (IOException e) {
            System.err.println("Could not open" + file.getPath() + "for writing.");
            // Failures to open are reported and rethrown; failures to close, below, are only
            // reported.
            throw e;
        }
        FileWriter gtrWriter;
        try {//open selected file for writing.
            gtrWriter = new FileWriter(gtr);
        } catch (IOException e) {
            System.err.println("Could not open file " + gtr.getPath() + " for writing.");
            throw e;
        }
        PrintWriter cdtBuf = new PrintWriter(new BufferedWriter(cdtWriter));
        PrintWriter gtrBuf = new PrintWriter(new BufferedWriter(gtrWriter));
        int size = columnNames.length;
        for (int i = 0; i < size; i++) {
            cdtBuf.print(columnNames[i]);
            if (i < size - 1) {
                cdtBuf.print("\t");
            }
        }
        cdtBuf.println();
        for (int i = 0; i < uselessLinesCount; i++) {
            cdtBuf.println(uselessLines[i]);
        }
        iTitem_top.saveLeaves(cdtBuf);
        cdtBuf.flush();
        // Merge lines follow build order, which is NODE row order.
        for (int i = 0; i < Obj_originalOrder.length; i++) {
            ((InsideTreeItem) Obj_originalOrder[i]).save(gtrBuf);
        }
        gtrBuf.flush();
        try { //close file
            cdtWriter.close();
        } catch (IOException e) {
            System.err.println("Could not close file " + file.getPath() + ".");
        }
        try { //close file
            gtrWriter.close();
        } catch (IOException e) {
            System.err.println("Could not close file " + gtr.getPath() + ".");
        }
        // Remembers the last file saved.
        this.file = file;
    }
}
