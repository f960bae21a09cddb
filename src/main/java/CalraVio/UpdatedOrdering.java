/*
 * Reorders the rows and columns of the selected GAP frame by one rule chosen through method_id:
 * identity, reverse, random, rank by a statistic, sort by a side-panel or matrix value, a
 * passed-in order, or a grouped seriation. run builds a row order and a column order (index
 * arrays) for the selected panel, then compares them with the frame's current orders and redraws
 * only the sides that changed: matrix image, proximity panels, names, name tables, side bars and
 * trees. Rules that sort by a side panel rewrite object to 'r' or 'c' so the shared redraw
 * applies. The flag fields decide whether an existing dendrogram is dropped after the change.
 */
package CalraVio;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.HashMap;

import javax.swing.JLayeredPane;

/**
 * Listener for a reorder action bound to one rule (method_id) and, for rule 3, one statistic
 * (stat_id); run reads whichever frame is selected at the time of the call, not one fixed at
 * construction.
 */
class UpdatedOrdering implements ActionListener{
	/**
	 * Main window: its desk supplies the selected frame and its myfile entries supply the data for
	 * symbolic redraws.
	 */
	CalraVio_2 adaptee;
	/**
	 * Rule picked in run: 0 identity, 1 reverse, 2 random, 3 statistic ranks, 4 random on both
	 * sides, 5 sort by a side-panel value, 6 and 7 sort by a matrix row or column, 8 and 9 a
	 * passed-in order, 10 grouped seriation or side-panel sort. The setters overwrite it with 8
	 * and do not put the old value back.
	 */
	int method_id;
	/**
	 * Read only by rule 3: 0 selects the getMean statistics, 1 getMedian, 2 getSD, 3 getCV, per
	 * row or per column.
	 */
	int stat_id;
	/**
	 * Selected panel, copied from the frame: 'r' acts on rows, 'c' on columns, 'm' on the matrix,
	 * and 'a', 'd', 'x', 'y' on side panels; rules 5, 6, 7 and 10 rewrite it to 'r' or 'c' before
	 * the redraw.
	 */
	char object;
	ActionEvent evt;
	/**
	 * Cell position copied from the frame on each run: Xat picks a column of the Yd, Yc or matrix
	 * data, Yat a row of the Xd, Xc or matrix data.
	 */
	int Xat,Yat;
	/**
	 * The rules that replace an order outright set isRemoveTP_Row/Col so the tree on that side is
	 * dropped; rules 1 and 8 leave them as they are, keeping the tree. They are fields and run
	 * never resets them, so a true value carries into later runs on this object. The split flags
	 * start true and nothing here changes them.
	 */
	boolean isRemoveTP_Row=false,isRemoveTP_Col=false,isremoveSplits_r=true,isremoveSplits_c=true;
	/**
	 * External orders, set only while a setter's run is in progress and null otherwise; rules 8
	 * and 9 read them.
	 */
	int [] INrow_ordering;
	int [] INcol_ordering;

	/**
	 * This form leaves stat_id at 0, so rule 3 built this way ranks by the getMean statistics.
	 */
	UpdatedOrdering(CalraVio_2 adaptee,int method_id){
		this.adaptee=adaptee;
		this.method_id=method_id;
	}

	UpdatedOrdering(CalraVio_2 adaptee,int method_id,int stat_id){
		this.adaptee=adaptee;
		this.method_id=method_id;
		this.stat_id=stat_id;
	}

	/**
	 * The event is kept in evt and all work is done by run on the thread that fires the event.
	 */
	public void actionPerformed(ActionEvent evt){
		this.evt=evt;
		run();
	}

	/**
	 * Copies the caller's order so that array is not held, forces rule 8 (tree kept), runs, then
	 * drops the copy. It must have at least no_row entries, as run reads that many, and rule 8
	 * reads it only when the selected panel is 'r'.
	 */
	void setINrow_ordering(int [] INrow){
		int no_row=INrow.length;
		INrow_ordering=new int[no_row];
		System.arraycopy(INrow,0,INrow_ordering,0,no_row);
		method_id=8;
		run();
		INrow_ordering=null;
	}

	/**
	 * Column counterpart of setINrow_ordering; rule 8 reads this copy only when the selected panel
	 * is 'c'.
	 */
	void setINcol_ordering(int [] INcol){
		int no_col=INcol.length;
		INcol_ordering=new int[no_col];
		System.arraycopy(INcol,0,INcol_ordering,0,no_col);
		method_id=8;
		run();
		INcol_ordering=null;
	}
	
	/**
	 * Works in three stages: build row_ordering and col_ordering for the rule and panel, map the
	 * scale index for symbolic data, then compare with the frame's current orders and redraw only
	 * on change, storing the new orders last so the next run compares against them.
	 */
	public void run(){
		// The rules act on the selected GAP frame; with none selected nothing happens.
		if(!(adaptee.desk.getSelectedFrame() instanceof GAPFrame))return;
		// Every step below reads this frame's panels; object, Xat and Yat are refreshed from it on
		// each run.
		GAPFrame gapIF=(GAPFrame)adaptee.desk.getSelectedFrame();
		object=gapIF.object;
		Xat=gapIF.Xat;Yat=gapIF.Yat;
		// Each rule acts only on the panels its switch below names (6 and 7 read a cell of the data
		// map); on any other panel the orders would stay unset, so nothing changes.
		String panels;
		switch(method_id){
			case 4: panels="rcmadxy"; break;
			case 5: case 10: panels="adxy"; break;
			case 6: case 7: panels="m"; break;
			// Example: rule 2 gives "rcm" and rule 9 gives "rc", so rule 9 on the matrix returns
			// here.
			default: panels=method_id<4?"rcm":"rc";
		}
		if(panels.indexOf(object)<0) return;
		GAPDisplay gap=gapIF.getgap();
		GAPDisplay gaprow=gapIF.getgaprow();
		GAPDisplay gapcol=gapIF.getgapcol();
		GAPDisplay gapYc=gapIF.getgapYc();
		GAPDisplay gapYd=gapIF.getgapYd();
		GAPDisplay gapXc=gapIF.getgapXc();
		GAPDisplay gapXd=gapIF.getgapXd();
		// Both order arrays are sized from the main matrix, and every side panel and name list is
		// reordered with these same arrays, so their lengths must agree with it.
		int no_row=gap.no_row;
		int no_col=gap.no_col;
		int [] row_ordering=new int[no_row];
		int [] col_ordering=new int[no_col];
		// Buffers the display panels draw into; orderingData and orderingXY redraw into them.
		BufferedImage GAPimage=gapIF.getGAPimage();
		BufferedImage GAProwimage=gapIF.getGAProwimage();
		BufferedImage GAPcolimage=gapIF.getGAPcolimage();
		BufferedImage GAPYcimage=gapIF.getGAPYcimage();
		BufferedImage GAPYdimage=gapIF.getGAPYdimage();
		BufferedImage GAPXcimage=gapIF.getGAPXcimage();
		BufferedImage GAPXdimage=gapIF.getGAPXdimage();
		TextDisplay gapRowName=gapIF.getgapRowName();
		TextDisplay gapColName=gapIF.getgapColName();
		Dendrogram DendrogramRow=gapIF.getDendrogramRow();
		Dendrogram DendrogramCol=gapIF.getDendrogramCol();
		StatMath SM=new StatMath();
		switch (method_id){
			// Rule 0: identity order on the chosen side (row i at position i) while the other side
			// keeps the display's given order; that side's tree is marked for removal.
			case 0:
				switch (object){
					case 'r':
						for (int i=0;i<no_row;i++){row_ordering[i]=i;}
						for (int i=0;i<no_col;i++){col_ordering[i]=gap.given_col_ordering[i];}
						isRemoveTP_Row=true;
						break;
					case 'c':
						for (int i=0;i<no_row;i++){row_ordering[i]=gap.given_row_ordering[i];}
						for (int i=0;i<no_col;i++){col_ordering[i]=i;}
						isRemoveTP_Col=true;
						break;
					case 'm':
						for (int i=0;i<no_row;i++){row_ordering[i]=i;}
						for (int i=0;i<no_col;i++){col_ordering[i]=i;}
						isRemoveTP_Row=true;
						isRemoveTP_Col=true;
						break;
				}
				break;
			// Rule 1: reverse the given order, e.g. given rows {2,0,1} become {1,0,2}. No removal
			// flag is set; the dendrogram instead gets flipReverse(-1), so it stays on screen.
			case 1:
				switch (object){
					case 'r':
						for (int i=0;i<no_row;i++){row_ordering[i]=gap.given_row_ordering[no_row-i-1];}
						for (int i=0;i<no_col;i++){col_ordering[i]=gap.given_col_ordering[i];}
						if (gapIF.isDendrogramRow)DendrogramRow.flipReverse(-1);
						break;
					case 'c':
						for (int i=0;i<no_row;i++){row_ordering[i]=gap.given_row_ordering[i];}
						for (int i=0;i<no_col;i++){col_ordering[i]=gap.given_col_ordering[no_col-i-1];}
						if (gapIF.isDendrogramCol)DendrogramCol.flipReverse(-1);
						break;
					case 'm':
						for (int i=0;i<no_row;i++){row_ordering[i]=gap.given_row_ordering[no_row-i-1];}
						for (int i=0;i<no_col;i++){col_ordering[i]=gap.given_col_ordering[no_col-i-1];}
						if (gapIF.isDendrogramRow)DendrogramRow.flipReverse(-1);
						if (gapIF.isDendrogramCol)DendrogramCol.flipReverse(-1);
						break;
				}
				break;
			// Rule 2: a fresh permutation from RandomOrdering; for 'r' and 'c' the returned array
			// becomes the order itself, for 'm' it is copied into the preallocated arrays.
			case 2:
				switch (object){
					case 'r':
						row_ordering=SM.RandomOrdering(no_row);
						System.arraycopy(gap.given_col_ordering,0,col_ordering,0,no_col);
						isRemoveTP_Row=true;
						break;
					case 'c':
						System.arraycopy(gap.given_row_ordering,0,row_ordering,0,no_row);
						col_ordering=SM.RandomOrdering(no_col);
						isRemoveTP_Col=true;
						break;
					case 'm':
						System.arraycopy(SM.RandomOrdering(no_row),0,row_ordering,0,no_row);
						System.arraycopy(SM.RandomOrdering(no_col),0,col_ordering,0,no_col);
						isRemoveTP_Row=true;
						isRemoveTP_Col=true;
						break;
				}
				break;
			// Rule 3: order by a per-row or per-column statistic of origdata. The rank array is
			// inverted, so position rank[i] receives index i; e.g. ranks {2,0,1} give the order
			// {1,2,0}. Only stat_id 0 to 3 fill the rank array.
			case 3:
				double [] row_stat=null;
				double [] col_stat=null;
				int [] row_rank=null;
				int [] col_rank=null;
				switch (object){
					case 'r':
						switch (stat_id){
							case 0:
								row_stat=SM.getMeanRow(gap.origdata,no_row,no_col);
								row_rank=SM.rank(row_stat,no_row);
								break;
							case 1:
								row_stat=SM.getMedianRow(gap.origdata,no_row,no_col);
								row_rank=SM.rank(row_stat,no_row);
								break;
							case 2:
								row_stat=SM.getSDRow(gap.origdata,no_row,no_col);
								row_rank=SM.rank(row_stat,no_row);
								break;
							case 3:
								row_stat=SM.getCVRow(gap.origdata,no_row,no_col);
								row_rank=SM.rank(row_stat,no_row);
								break;
						}
						for (int i=0;i<no_row;i++){row_ordering[row_rank[i]]=i;}
						for (int i=0;i<no_col;i++){col_ordering[i]=gap.given_col_ordering[i];}
						isRemoveTP_Row=true;
						break;
					case 'c':
						switch (stat_id){
							case 0:
								col_stat=SM.getMeanCol(gap.origdata,no_row,no_col);
								col_rank=SM.rank(col_stat,no_col);
								break;
							case 1:
								col_stat=SM.getMedianCol(gap.origdata,no_row,no_col);
								col_rank=SM.rank(col_stat,no_col);
								break;
							case 2:
								col_stat=SM.getSDCol(gap.origdata,no_row,no_col);
								col_rank=SM.rank(col_stat,no_col);
								break;
							case 3:
								col_stat=SM.getCVCol(gap.origdata,no_row,no_col);
								col_rank=SM.rank(col_stat,no_col);
								break;
						}
						for (int i=0;i<no_row;i++){row_ordering[i]=gap.given_row_ordering[i];}
						for (int i=0;i<no_col;i++){col_ordering[col_rank[i]]=i;}
						isRemoveTP_Col=true;
						break;
					case 'm':
						switch (stat_id){
							case 0:
								row_stat=SM.getMeanRow(gap.origdata,no_row,no_col);
								col_stat=SM.getMeanCol(gap.origdata,no_row,no_col);
								row_rank=SM.rank(row_stat,no_row);
								col_rank=SM.rank(col_stat,no_col);
								break;
							case 1:
								row_stat=SM.getMedianRow(gap.origdata,no_row,no_col);
								col_stat=SM.getMedianCol(gap.origdata,no_row,no_col);
								row_rank=SM.rank(row_stat,no_row);
								col_rank=SM.rank(col_stat,no_col);
								break;
							case 2:
								row_stat=SM.getSDRow(gap.origdata,no_row,no_col);
								col_stat=SM.getSDCol(gap.origdata,no_row,no_col);
								row_rank=SM.rank(row_stat,no_row);
								col_rank=SM.rank(col_stat,no_col);
								break;
							case 3:
								row_stat=SM.getCVRow(gap.origdata,no_row,no_col);
								col_stat=SM.getCVCol(gap.origdata,no_row,no_col);
								row_rank=SM.rank(row_stat,no_row);
								col_rank=SM.rank(col_stat,no_col);
								break;
						}						
						for (int i=0;i<no_row;i++){row_ordering[row_rank[i]]=i;}
						for (int i=0;i<no_col;i++){col_ordering[col_rank[i]]=i;}
						isRemoveTP_Row=true;
						isRemoveTP_Col=true;
						break;
				}
				break;
			// Rule 4: random permutations for both sides whatever the panel, with both trees
			// marked for removal.
			case 4:
				row_ordering=SM.RandomOrdering(no_row);
				col_ordering=SM.RandomOrdering(no_col);
				isRemoveTP_Row=true;
				isRemoveTP_Col=true;
				break;
			// Rule 5: rows sorted by column Xat of the Yd or Yc bar, or columns by row Yat of the
			// Xc or Xd bar; getSortIndex returns the index order of the sorted values, and object
			// becomes 'r' or 'c' so the matching redraw block runs.
			case 5:
					double [] vector;
					vector=null;
					switch (object){
						case 'a':
							vector=new double[gapYd.no_row];
							for (int i=0;i<gapYd.no_row;i++)
								vector[i]=gapYd.origdata[i][Xat];
							row_ordering=SM.getSortIndex(vector,gapYd.no_row);
							System.arraycopy(gap.given_col_ordering,0,col_ordering,0,gap.no_col);
							object='r';
							break;
						case 'x':
							vector=new double[gapXc.no_col];
							for (int i=0;i<gapXc.no_col;i++)
								vector[i]=gapXc.origdata[Yat][i];
							col_ordering=SM.getSortIndex(vector,gapXc.no_col);
							System.arraycopy(gap.given_row_ordering,0,row_ordering,0,gap.no_row);
							object='c';
							break;
						case 'y':
							vector=new double[gapYc.no_row];
							for (int i=0;i<gapYc.no_row;i++)
								vector[i]=gapYc.origdata[i][Xat];
							row_ordering=SM.getSortIndex(vector,gapYc.no_row);
							System.arraycopy(gap.given_col_ordering,0,col_ordering,0,gap.no_col);
							object='r';
							break;
						case 'd':
							vector=new double[gapXd.no_col];
							for (int i=0;i<gapXd.no_col;i++)
								vector[i]=gapXd.origdata[Yat][i];
							col_ordering=SM.getSortIndex(vector,gapXd.no_col);
							System.arraycopy(gap.given_row_ordering,0,row_ordering,0,gap.no_row);
							object='c';
							break;
					}	
					// Both flags are set though only one side changes; the unchanged side fails
					// the change test below, so its tree is left alone.
					isRemoveTP_Row=true;
					isRemoveTP_Col=true;
					break;
			// Rule 6 (matrix only): columns sorted by their values in matrix row Yat, then redrawn
			// through the column path.
			case 6:
				object='c';
				vector=new double[gap.no_col];
				for (int i=0;i<gap.no_col;i++)
					vector[i]=gap.origdata[Yat][i];
				col_ordering=SM.getSortIndex(vector,gap.no_col);
				System.arraycopy(gap.given_row_ordering,0,row_ordering,0,gap.no_row);
				isRemoveTP_Col=true;
				break;
			// Rule 7 (matrix only): rows sorted by their values in matrix column Xat, then redrawn
			// through the row path.
			case 7:
				object='r';
				vector=new double[gap.no_row];
				for (int i=0;i<gap.no_row;i++)
					vector[i]=gap.origdata[i][Xat];
				row_ordering=SM.getSortIndex(vector,gap.no_row);
				System.arraycopy(gap.given_col_ordering,0,col_ordering,0,gap.no_col);
				isRemoveTP_Row=true;
				break;
			// Rule 8: the passed-in order replaces one side and no removal flag is set here, so a
			// dendrogram on that side stays.
			case 8:
				switch (object){
					case 'r':
						for (int i=0;i<no_row;i++){row_ordering[i]=INrow_ordering[i];}
						for (int i=0;i<no_col;i++){col_ordering[i]=gap.given_col_ordering[i];}
						break;
					case 'c':
						for (int i=0;i<no_row;i++){row_ordering[i]=gap.given_row_ordering[i];}
						for (int i=0;i<no_col;i++){col_ordering[i]=INcol_ordering[i];}
						break;
				}
				break;
			// Rule 9: reads the same passed-in orders as rule 8 but marks that side's tree for
			// removal.
			case 9:
				switch (object){
					case 'r':
						for (int i=0;i<no_row;i++){row_ordering[i]=INrow_ordering[i];}
						for (int i=0;i<no_col;i++){col_ordering[i]=gap.given_col_ordering[i];}
						isRemoveTP_Row=true;
						break;
					case 'c':
						for (int i=0;i<no_row;i++){row_ordering[i]=gap.given_row_ordering[i];}
						for (int i=0;i<no_col;i++){col_ordering[i]=INcol_ordering[i];}
						isRemoveTP_Col=true;
						break;
				}
				break;
			// Rule 10 on 'a': rows grouped by equal Yd values in column Xat, groups seriated by
			// their mean between-group proximity, rows inside each group by their own proximities;
			// when the selected seriation builds a tree, the group trees and the between-group
			// tree are merged into one row dendrogram. 'd', 'x' and 'y' sort like rule 5 but set
			// no removal flag.
			case 10:
				int k,m,i,j;
				switch (object){
					case 'a':
						// group rows by their Yd value, order the groups, then order the rows inside each group
						// by the row proximities; without them nothing happens
						if (gapIF.gaprow.origdata==null)return;
						vector=new double[gapYd.no_row];
						for (i=0;i<gapYd.no_row;i++)
									vector[i]=gapYd.origdata[i][Xat];
						// Sorting first puts equal values side by side, so each group is one run
						// in row_ordering.
						row_ordering=SM.getSortIndex(vector,gapYd.no_row);
						// DP holds the frame's full-size row dendrogram, if a row linkage made one.
						// Its NODE and linkdist tables are overwritten below with the merged
						// within-group and between-group trees.
						DataProc DP=gapIF.getDP();
							// Counts distinct values along the sorted order; e.g. sorted values
							// 1,1,2,5,5 give count_Yd 3.
							double group_value=vector[row_ordering[0]];
							int count_Yd=1;
							for (i=0;i<gapYd.no_row;i++)
								if (group_value!=vector[row_ordering[i]]){count_Yd++;group_value=vector[row_ordering[i]];}

							k=0;
							m=1;
							int [] count_subgroup =new int [count_Yd];
							int [] count_subgroup1=new int [count_Yd];
							int [] count_subgroup2=new int [count_Yd];
							jsubgroup [] sub_group=new jsubgroup[count_Yd];
							for (i=0;i<count_Yd;i++)sub_group[i]=new jsubgroup(adaptee);

							// Size pass: each row equal to the one before adds one to the current
							// group's n, while a row that opens a new group adds nothing, so each
							// group's first row rests on the starting n from jsubgroup. init runs
							// only once every count is final.
							group_value=vector[row_ordering[0]];
							for (i=1;i<gapYd.no_row;i++)
									if (vector[row_ordering[i]]!=group_value){
										k++;
										group_value=vector[row_ordering[i]];
									}
									else sub_group[k].n=sub_group[k].n+1;
							for (i=0;i<count_Yd;i++)
									sub_group[i].init();

							// Fill pass: each group's id_list receives its row indices in sorted
							// order, with m restarting at 0 when a new value opens the next group.
							group_value=vector[row_ordering[0]];
							sub_group[0].id_list[0]=row_ordering[0];
							k=0;
							for (i=1;i<gapYd.no_row;i++)
									if (vector[row_ordering[i]]!=group_value){
										k++;
										m=0;
										group_value=vector[row_ordering[i]];
										sub_group[k].id_list[m]=row_ordering[i];
										m++;
									}
									else{sub_group[k].id_list[m]=row_ordering[i];m++;}

							// Mean proximity between groups: the sum over every pair of rows from
							// group i and group j in gaprow.origdata, divided by the pair count;
							// e.g. groups {0,3} and {4} give (p[0][4]+p[3][4])/2.
							double [][] between_subproxy=new double[count_Yd][count_Yd];
							for (i=0;i<count_Yd;i++)
								for (j=0;j<count_Yd;j++){
									between_subproxy[i][j]=0;
									for (k=0;k<sub_group[i].n;k++)
										for (m=0;m<sub_group[j].n;m++)
											between_subproxy[i][j]=between_subproxy[i][j]+gapIF.gaprow.origdata[sub_group[i].id_list[k]][sub_group[j].id_list[m]];
									between_subproxy[i][j]=between_subproxy[i][j]/(sub_group[i].n *sub_group[j].n);
								}

							// A separate DataProc seriates the count_Yd groups as if they were
							// rows, with the frame's row measure and seriation; its order lands in
							// row_ordering_between, and its NODE, linkdist, node_IDRow and
							// TreeHighMaxMinRow are read later for the merged tree.
							int [] row_ordering_between=new int[count_Yd];
							DataProc DP_between=new DataProc(adaptee);
							DP_between.setRowCol(count_Yd,gapIF.n_col);
							DP_between.DataType_id=gapIF.DataType_id;
							DP_between.isRow_Seriation=true;
							DP_between.object='r';
							String RowSeriation_ids=(String)gapIF.jCB_GAP_Row_Seriation.getSelectedItem();
							// The seriation is read from the combo at this moment, so one choice
							// decides both the group order here and whether a tree is built below.
							DP_between.getOrdering(between_subproxy,count_Yd,gapIF.isRowSimilarity,gapIF.RowMeasure_ids,RowSeriation_ids,row_ordering_between,'r');

							for (i=0;i<count_Yd;i++)
								System.out.println("row_ordering_between:"+row_ordering_between[i]);

							// Each group gets its own proximity block from the full row
							// proximities before any within-group sort.
							for (i=0;i<count_Yd;i++)
								sub_group[row_ordering_between[i]].setup_proxy(gapIF.gaprow.origdata);

							// Final row order: groups in between-group order, the rows of each
							// group by the group's row_ordering mapped back to real row indices
							// through id_list. A single-row group skips sort_rowproxy.
							k=0;
							for (i=0;i<count_Yd;i++){
									if (sub_group[row_ordering_between[i]].n>1)sub_group[row_ordering_between[i]].sort_rowproxy();
									for (j=0;j<sub_group[row_ordering_between[i]].n;j++){
										row_ordering[k]=sub_group[row_ordering_between[i]].id_list[sub_group[row_ordering_between[i]].row_ordering[j]];
										k++;
									}
							}

							TreePanel TP_Row=gapIF.getTP_Row();
							JLayeredPane lTP_Row=gapIF.getlTP_Row();
							TreePanel TP_Col=gapIF.getTP_Col();
							// The six tree-building seriations lead to a merged dendrogram; any
							// other choice removes the row tree.
							if (RowSeriation_ids.equals("Average-linkage")||RowSeriation_ids.equals("Centroid-linkage")
								||RowSeriation_ids.equals("GAP Tree")||RowSeriation_ids.equals("Pre-Sorted GAP Tree")
								||RowSeriation_ids.equals("Complete-linkage")||RowSeriation_ids.equals("Single-linkage")){
								gapIF.isDendrogramRow=true;
								// A frame not yet ordered by a row linkage has no row tree to take the
								// merged tables, so an empty one is made for them.
								if (DP.DendrogramRow==null){
									DP.DendrogramRow=new Dendrogram();
									DP.DendrogramRow.NODE=new int[no_row-1][2];
									DP.DendrogramRow.linkdist=new double[no_row-1];
									DP.DendrogramRow.HM_Nodes=new HashMap<String,NodeItem>();
								}
								for (i=0;i<no_row-1;i++){
									System.out.println("DP.DendrogramRow.NODE["+i+"][0]="+DP.DendrogramRow.NODE[i][0]);
									System.out.println("DP.DendrogramRow.NODE["+i+"][1]="+DP.DendrogramRow.NODE[i][1]);
								}

								// Prefix counts over the groups in between-group order:
								// count_subgroup is rows before group i, count_subgroup1 merges
								// before it (sum of n-1), count_subgroup2 merges up to and
								// including it; e.g. sizes 2,1,3 give {0,2,3}, {0,1,1} and
								// {1,1,3}.
								k=0;
								count_subgroup[0]=0;count_subgroup1[0]=0;count_subgroup2[0]=sub_group[row_ordering_between[0]].n-1;
								for (i=1;i<count_Yd;i++){
									count_subgroup[i]=count_subgroup[i-1]+sub_group[row_ordering_between[i-1]].n;
									System.out.println("count_subgroup["+i+"]="+count_subgroup[i]);
									count_subgroup1[i]=count_subgroup1[i-1]+sub_group[row_ordering_between[i-1]].n-1;
									System.out.println("count_subgroup1["+i+"]="+count_subgroup1[i]);
									count_subgroup2[i]=count_subgroup2[i-1]+sub_group[row_ordering_between[i]].n-1;
									System.out.println("count_subgroup2["+i+"]="+count_subgroup2[i]);
								}
								// Copies each group's merges into consecutive rows of the merged
								// table. A non-negative entry is a local row and becomes a real
								// row through id_list; a negative entry names a merge and is
								// shifted by count_subgroup1[i], which treats -(t+1) as the merge
								// written at row t.
								for (i=0;i<count_Yd;i++)
									for (j=0;j<sub_group[row_ordering_between[i]].n-1;j++){
										if (sub_group[row_ordering_between[i]].DP.NODE[j][0]>=0)DP.DendrogramRow.NODE[k][0]=sub_group[row_ordering_between[i]].id_list[sub_group[row_ordering_between[i]].DP.NODE[j][0]];
										else DP.DendrogramRow.NODE[k][0]=sub_group[row_ordering_between[i]].DP.NODE[j][0]-count_subgroup1[i];
										System.out.println("	DP.DendrogramRow.NODE["+k+"][0]="+DP.DendrogramRow.NODE[k][0]);
										if (sub_group[row_ordering_between[i]].DP.NODE[j][1]>=0)DP.DendrogramRow.NODE[k][1]=sub_group[row_ordering_between[i]].id_list[sub_group[row_ordering_between[i]].DP.NODE[j][1]];
										else DP.DendrogramRow.NODE[k][1]=sub_group[row_ordering_between[i]].DP.NODE[j][1]-count_subgroup1[i];
										System.out.println("	DP.DendrogramRow.NODE["+k+"][1]="+DP.DendrogramRow.NODE[k][1]);
										DP.DendrogramRow.linkdist[k]=sub_group[row_ordering_between[i]].DP.linkdist[j];
										k++;
									}
								// m is the number of within-group merges, no_row minus count_Yd;
								// the count_Yd-1 between-group merges follow, so the table ends
								// with exactly no_row-1 rows.
								m=count_subgroup1[count_Yd-1]+sub_group[row_ordering_between[count_Yd-1]].n-1;
								int p=0;
								for (i=0;i<count_Yd-1;i++){
										// A between-group leaf g stands for group g and is replaced
										// by its root, -count_subgroup2[p] with p the place of g in
										// row_ordering_between, or by its only row.
										if (DP_between.NODE[i][0]>=0){for(p=0;row_ordering_between[p]!=DP_between.NODE[i][0];p++);DP.DendrogramRow.NODE[k][0]=sub_group[DP_between.NODE[i][0]].n>1?-count_subgroup2[p]:sub_group[DP_between.NODE[i][0]].id_list[0];}
										else DP.DendrogramRow.NODE[k][0]=DP_between.NODE[i][0]-m;
										System.out.println("	DP.DendrogramRow.NODE["+k+"][0]="+DP.DendrogramRow.NODE[k][0]);
										if (DP_between.NODE[i][1]>=0){for(p=0;row_ordering_between[p]!=DP_between.NODE[i][1];p++);DP.DendrogramRow.NODE[k][1]=sub_group[DP_between.NODE[i][1]].n>1?-count_subgroup2[p]:sub_group[DP_between.NODE[i][1]].id_list[0];}
										else DP.DendrogramRow.NODE[k][1]=DP_between.NODE[i][1]-m;
										System.out.println("	DP.DendrogramRow.NODE["+k+"][1]="+DP.DendrogramRow.NODE[k][1]);
										// Negative between-group entries name between-group merges
										// and are shifted past the m within-group rows; merge
										// heights are copied unchanged.
										DP.DendrogramRow.linkdist[k]=DP_between.linkdist[i];
										k++;
									}
							}
							else{
								// Non-tree seriation: any row tree and its scale panel come off
								// the desk and the frame holds no row dendrogram.
								if (gapIF.isDendrogramRow){
									TP_Row.removeTree();
									gapIF.jP_desk.remove(lTP_Row);
									gapIF.jP_desk.remove(gapIF.jP_textValueDendrogramRow);
									gapIF.jP_desk.revalidate();
								}
								gapIF.isDendrogramRow=false;
								gapIF.DendrogramRow=null;
							}
	
							// Columns keep their given order, and object 'r' sends this rule
							// through the row redraw; this rule sets no removal flag itself, so
							// the new tree is not removed there.
							System.arraycopy(gap.given_col_ordering,0,col_ordering,0,gap.no_col);
							object='r';
							// node_IDRow holds the merged node ids, shifted by the same offsets as
							// the NODE entries so ids and table rows agree.
							if (gapIF.isDendrogramRow){
								k=0;
								int [] node_IDRow=new int[no_row-1];
								for (i=0;i<count_Yd;i++)	
									for (j=0;j<sub_group[row_ordering_between[i]].n-1;j++){
										node_IDRow[k]=sub_group[row_ordering_between[i]].DP.node_IDRow[j]-count_subgroup1[i];
										k++;
									}
								m=count_subgroup1[count_Yd-1]+sub_group[row_ordering_between[count_Yd-1]].n-1;
								for (i=0;i<count_Yd-1;i++){
									node_IDRow[k]=DP_between.node_IDRow[i]-m;
									k++;
								}
								for (i=0;i<k;i++){
									System.out.println("node_IDRow["+i+"]="+node_IDRow[i]);
								}
							
								DendrogramRow=DP.DendrogramRow;
								// the frame's tree, which the layout and the reorderings use
								gapIF.DendrogramRow=DendrogramRow;
								DendrogramRow.setDendrogram(no_row,node_IDRow,DP.DendrogramRow.NODE,DP.DendrogramRow.linkdist);
								DendrogramRow.node_ID=node_IDRow;
								// Entries under the new ids are removed, then each merge is stored
								// as a NodeItem of id, left child and right child, keyed by its
								// id.
								for (i=0;i<no_row-1;i++)
									DendrogramRow.HM_Nodes.remove(String.valueOf(node_IDRow[i]));
								for (i=0;i<no_row-1;i++){
									NodeItem item=new NodeItem(String.valueOf(node_IDRow[i]),String.valueOf(DP.DendrogramRow.NODE[i][0]),String.valueOf(DP.DendrogramRow.NODE[i][1]));
									DendrogramRow.HM_Nodes.put(String.valueOf(node_IDRow[i]),item);
								}

								// reset and getOrdering are called on the rebuilt tables before
								// TP_Row receives the tree.
								DendrogramRow.reset();
								DendrogramRow.getOrdering();
								TP_Row.setTree(DendrogramRow);

								gapIF.getYd_name();
								gapIF.getYc_name();

								TextValue jP_textValueDendrogramRow=gapIF.getjP_textValueDendrogramRow();
								gapIF.getjP_textValueDendrogramCol();

								// Layout block; DendrogramRow_id is 1 because isDendrogramRow
								// holds here.
								int DendrogramRow_id=1;
								boolean isRunRowOrdering=true;

								if (gapIF.isDendrogramRow){
									DendrogramRow_id=1;
									DendrogramRow.drawLocation='r';
									// ratio_Y is pixels per row, e.g. height 600 over 200 rows
									// gives 3.0; the tree takes two thirds of the row proximity
									// panel width, e.g. 300 gives 200.
									DendrogramRow.ratio_Y=gaprow.r_height/(double)gaprow.no_row;
									TP_Row.width=gaprow.r_width*2/3;
									TP_Row.height=gaprow.r_height;
									DendrogramRow.DenWidth=TP_Row.width;
									DendrogramRow.DenHeight=TP_Row.height;
									DendrogramRow.calculatePositionY();
									DendrogramRow.calculatePositionX(TP_Row.width);
									TP_Row.setSize(new Dimension(TP_Row.width,TP_Row.height));
									TP_Row.repaint();
									// x sums everything left of the tree: names, Yd and Yc bars
									// with their gaps, the matrix, and the column proximity term
									// scaled by isShowColProximity_id; y sums the column panel, Xd
									// and Xc bars above the rows.
									lTP_Row.setBounds(gapIF.start_x+gapRowName.NameWidth+gapIF.hspace+gapYd.r_width+gapIF.hspace*gapIF.Yd_id+gapYc.r_width+gapIF.hspace*gapIF.Yc_id+gap.r_width+gapIF.hspace+(gap.r_height+gapIF.hspace)*gapIF.isShowColProximity_id, 
																gapIF.start_y+gapIF.addvspace+gapcol.height+gapIF.vspace+gapXd.r_height+gapIF.vspace*gapIF.Xd_id+gapXc.r_height+gapIF.vspace*gapIF.Xc_id,
																TP_Row.width, TP_Row.height); 
										// The tree panel is added only if the layer is empty, so
										// repeated runs do not stack copies.
										int no=lTP_Row.getComponentCountInLayer(JLayeredPane.DEFAULT_LAYER);
										if (no==0){lTP_Row.add(TP_Row,JLayeredPane.DEFAULT_LAYER);};
									gapIF.jP_desk.add(lTP_Row);
									jP_textValueDendrogramRow.setFontSize(12);

									// Scale panel is 60 pixels wider than the tree and 80 high.
									jP_textValueDendrogramRow.r_width=TP_Row.width+60;
									jP_textValueDendrogramRow.r_height=80;
									jP_textValueDendrogramRow.setSize(new Dimension(jP_textValueDendrogramRow.r_width, jP_textValueDendrogramRow.r_height));
									// the merged tree's root is the root of the tree between the groups
									jP_textValueDendrogramRow.setValues(DP_between.TreeHighMaxMinRow[1],DP_between.TreeHighMaxMinRow[0],6);
									jP_textValueDendrogramRow.setBounds(gapIF.start_x+gapRowName.NameWidth+gapIF.hspace+gapYd.r_width+gapIF.hspace*gapIF.Yd_id+gapYc.r_width+gapIF.hspace*gapIF.Yc_id+gap.r_width+(gap.r_height+gapIF.hspace)*gapIF.isShowColProximity_id,gapIF.start_y+gapIF.addvspace+TP_Col.height+gapColName.NameWidth+gapIF.vspace+(gap.r_width+gapIF.hspace)*gapIF.isShowColProximity_id+gapXd.r_height+gapIF.vspace*gapIF.Xd_id+gapXc.r_height+gapIF.vspace*gapIF.Xc_id+gap.r_height ,-jP_textValueDendrogramRow.r_width, jP_textValueDendrogramRow.r_height);
									gapIF.jP_desk.add(jP_textValueDendrogramRow);
								}
								else {
									TP_Row.width=0;
									TP_Row.height=0;
								}
								// Selection overlays come off all three panels, as their cells no
								// longer match the new order.
								if (gapIF.MisselectedAreaadd){
									gapIF.lgap.remove(gapIF.M_selectedArea);
									gapIF.lgaprow.remove(gapIF.R_selectedArea);
									gapIF.lgapcol.remove(gapIF.C_selectedArea);
									gapIF.MisselectedAreaadd=false;
								}
				
								// treeWidth counts the row tree only when there is no column tree
								// panel; Den_id stays 0, so its term adds nothing.
								if (isRunRowOrdering){
									int treeWidth=0;
									int Den_id=0;
									if (TP_Row!=null){
									if (TP_Col==null)treeWidth=DendrogramRow_id*TP_Row.width;
									}

									gapIF.jP_desk.setPreferredSize(new Dimension(gapIF.start_x+gapRowName.NameWidth+gapIF.hspace+gapYd.r_width+gapIF.hspace+gapYc.r_width+gapIF.hspace+gap.r_width+gapIF.hspace+gaprow.r_width+gapIF.hspace+treeWidth*2+Den_id*gapIF.hspace,gapIF.start_y+gap.r_width+gapIF.hspace+gap.r_height+2*gapIF.hspace));
									// the merged tree and its scale beside the rows, as after a seriation
									new SetBounds(adaptee).Set();
									gapIF.repaint();
								}										
							}
							break;
					case 'd':
						vector=new double[gapXd.no_col];
						for (i=0;i<gapXd.no_col;i++)
							vector[i]=gapXd.origdata[Yat][i];
						col_ordering=SM.getSortIndex(vector,gapXd.no_col);
						System.arraycopy(gap.given_row_ordering,0,row_ordering,0,gap.no_row);
						object='c';
						break;
					case 'x':
						vector=new double[gapXc.no_col];
						for (i=0;i<gapXc.no_col;i++)
							vector[i]=gapXc.origdata[Yat][i];
						col_ordering=SM.getSortIndex(vector,gapXc.no_col);
						System.arraycopy(gap.given_row_ordering,0,row_ordering,0,gap.no_row);
						object='c';
						break;
					case 'y':
						vector=new double[gapYc.no_row];
						for (i=0;i<gapYc.no_row;i++)
							vector[i]=gapYc.origdata[i][Xat];
						row_ordering=SM.getSortIndex(vector,gapYc.no_row);
						System.arraycopy(gap.given_col_ordering,0,col_ordering,0,gap.no_col);
						object='r';
						break;
				}
				break;
		}
		// Change flags for the shared redraw; they stay false when a rule returns the order
		// already shown.
		boolean isRunRowOrdering=false;
		boolean isRunColOrdering=false;
		// Scale index per gapIF.scale_at, which must be 0 to 11; for a file with is_symbolic 1
		// some entries are swapped for others by nowmode. Only the matrix path passes scaleID[at];
		// the row and column paths pass fixed indexes.
		int [] scaleID={3,4,5,13,14,15,503,503,503,503,503,503};
		int at=gapIF.scale_at;
		if (adaptee.myfile[adaptee.atfile].is_symbolic==1){
			if (gapIF.nowmode==0){
				if (scaleID[at]==3)scaleID[at]=93;
				else if (scaleID[at]==4)scaleID[at]=94;	
				else if (scaleID[at]==5)scaleID[at]=95;
				else if (scaleID[at]==13)scaleID[at]=203;
				else if (scaleID[at]==14)scaleID[at]=204;	
				else if (scaleID[at]==15)scaleID[at]=205;	
			}
			else if (gapIF.nowmode==4){
				if (scaleID[at]==3)scaleID[at]=403;
				else if (scaleID[at]==5)scaleID[at]=405;	
			}
			else {
				if (scaleID[at]==3)scaleID[at]=303;
				else if (scaleID[at]==5)scaleID[at]=305;	
			}
		}

		// Any position that differs from the shown order marks that side changed; e.g. {0,1,2}
		// against {0,2,1} sets the row flag, while identical orders leave it false.
		for (int i=0;i<no_row;i++){
			if (row_ordering[i]!=gapIF.current_row_ordering[i])isRunRowOrdering=true;
		}
		for (int j=0;j<no_col;j++){
			if (col_ordering[j]!=gapIF.current_col_ordering[j])isRunColOrdering=true;
		}
		// Matrix path: one matrix redraw with both orders when either changed, then each changed
		// side updates its own panels.
		if (object=='m'){
			if (isRunRowOrdering||isRunColOrdering)
			{
				// Plain data redraws from the display's own data; symbolic files pick the source
				// by nowmode: 0 and 1 data, 2 max_data, 3 min_data, otherwise range_data.
				// is_symbolic 1 passes scaleID[at]; 2 and 3 pass 93 in mode 0 and 5 otherwise.
				if (gapIF.adaptee.myfile[gapIF.DATA_ID].is_symbolic==0)gap.orderingData(GAPimage,row_ordering,col_ordering);
				else if (gapIF.adaptee.myfile[gapIF.DATA_ID].is_symbolic==1){
					if (gapIF.nowmode==0)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,scaleID[at]);
				else if (gapIF.nowmode==1)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,scaleID[at]);
				else if (gapIF.nowmode==2)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].max_data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,scaleID[at]);
				else if (gapIF.nowmode==3)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].min_data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,scaleID[at]);
				else gap.orderingData(0,adaptee.myfile[adaptee.atfile].range_data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,scaleID[at]);
				}
				else if (gapIF.adaptee.myfile[gapIF.DATA_ID].is_symbolic==2){
					if (gapIF.nowmode==0)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,93);
				else if (gapIF.nowmode==1)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,5);
				else if (gapIF.nowmode==2)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].max_data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,5);
				else if (gapIF.nowmode==3)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].min_data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,5);
				else gap.orderingData(0,adaptee.myfile[adaptee.atfile].range_data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,5);
				}
				else if (gapIF.adaptee.myfile[gapIF.DATA_ID].is_symbolic==3){
					if (gapIF.nowmode==0)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,93);
				else if (gapIF.nowmode==1)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,5);
				else if (gapIF.nowmode==2)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].max_data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,5);
				else if (gapIF.nowmode==3)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].min_data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,5);
				else gap.orderingData(0,adaptee.myfile[adaptee.atfile].range_data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,5);
				}
			}
			// The row proximity panel is redrawn only when shown (Row_id 1), with the row order
			// passed for both of its axes; names, the name table, its renderer and the row
			// selection follow the same order.
			if (isRunRowOrdering){
				if (gapIF.Row_id==1)gaprow.orderingData(GAProwimage,row_ordering,row_ordering);
				gapRowName.orderingName(row_ordering);

				gapIF.rowNameTable.sortBy(row_ordering,gapRowName.name,no_row);
				gapIF.Renderer_RowName.set_ordering(row_ordering);
				gapIF.setRowSelection();

				// The tree goes only if the rule marked it; otherwise it stays, as after a
				// reversal.
				if (gapIF.isDendrogramRow){
					if (isRemoveTP_Row){
						gapIF.TP_Row.removeTree();
						gapIF.jP_desk.remove(gapIF.lTP_Row);
						gapIF.jP_desk.remove(gapIF.jP_textValueDendrogramRow);
						gapIF.isDendrogramRow=false;
						gapIF.DendrogramRow=null;
					}
				}
				gapIF.jCB_GAP_Row_Seriation.setSelectedIndex(10);
				// On this path row splits are cleared only when the order changed, unlike the 'r'
				// and 'c' paths below, which clear them on every run.
				if (isremoveSplits_r){
					gapIF.treeObject='r';
					gapIF.removeAllSplits();
				}
			}
			if (isRunColOrdering)
			{
				if (gapIF.Col_id==1)gapcol.orderingData(GAPcolimage,col_ordering,col_ordering);
				gapColName.orderingName(col_ordering);

				gapIF.colNameTable.sortBy(col_ordering,gapColName.name,no_col);
				gapIF.Renderer_ColName.set_ordering(col_ordering);
				gapIF.setColSelection();

				if (gapIF.isDendrogramCol){
					if (isRemoveTP_Col){
						gapIF.TP_Col.removeTree();
						gapIF.jP_desk.remove(gapIF.lTP_Col);
						gapIF.jP_desk.remove(gapIF.jP_textValueDendrogramCol);
						gapIF.isDendrogramCol=false;
						gapIF.DendrogramCol=null;
					}
				}
				gapIF.jCB_GAP_Col_Seriation.setSelectedIndex(10);
				if (isremoveSplits_c){
					gapIF.treeObject='c';
					gapIF.removeAllSplits();
				}
			}
			if (gapIF.MisselectedAreaadd){
								gapIF.lgap.remove(gapIF.M_selectedArea);
								gapIF.lgaprow.remove(gapIF.R_selectedArea);
								gapIF.lgapcol.remove(gapIF.C_selectedArea);
								gapIF.MisselectedAreaadd=false;
			}
			// The desk is laid out again when a removal flag is set, whether or not a tree was
			// shown.
			if (isRemoveTP_Row||isRemoveTP_Col)gapIF.jP_desk.revalidate();
		}		
		// Row path: the matrix is redrawn with the new rows and the kept columns; symbolic files
		// pass 93 in mode 0 and 5 otherwise.
		if (object=='r')
		{
			if (isRunRowOrdering){
				if (gapIF.adaptee.myfile[gapIF.DATA_ID].is_symbolic==0)gap.orderingData(GAPimage,row_ordering,col_ordering);
				else if (gapIF.adaptee.myfile[gapIF.DATA_ID].is_symbolic==1){
					if (gapIF.nowmode==0)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,93);
				else if (gapIF.nowmode==1)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,5);
				else if (gapIF.nowmode==2)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].max_data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,5);
				else if (gapIF.nowmode==3)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].min_data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,5);
				else gap.orderingData(0,adaptee.myfile[adaptee.atfile].range_data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,5);
				}
				else if (gapIF.adaptee.myfile[gapIF.DATA_ID].is_symbolic==2){
					if (gapIF.nowmode==0)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,93);
				else if (gapIF.nowmode==1)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,5);
				else if (gapIF.nowmode==2)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].max_data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,5);
				else if (gapIF.nowmode==3)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].min_data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,5);
				else gap.orderingData(0,adaptee.myfile[adaptee.atfile].range_data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,5);
				}
				else if (gapIF.adaptee.myfile[gapIF.DATA_ID].is_symbolic==3){
					if (gapIF.nowmode==0)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,93);
				else if (gapIF.nowmode==1)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,5);
				else if (gapIF.nowmode==2)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].max_data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,5);
				else if (gapIF.nowmode==3)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].min_data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,5);
				else gap.orderingData(0,adaptee.myfile[adaptee.atfile].range_data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,5);
				}
				if (gapIF.Row_id==1)gaprow.orderingData(GAProwimage,row_ordering,row_ordering);
				gapRowName.orderingName(row_ordering);

				gapIF.rowNameTable.sortBy(row_ordering,gapRowName.name,no_row);
				gapIF.Renderer_RowName.set_ordering(row_ordering);
				gapIF.setRowSelection();	

				if (gapIF.MisselectedAreaadd){
								gapIF.lgap.remove(gapIF.M_selectedArea);
								gapIF.lgaprow.remove(gapIF.R_selectedArea);
								gapIF.lgapcol.remove(gapIF.C_selectedArea);
								gapIF.MisselectedAreaadd=false;
				}

				// This path revalidates right after removing the tree, as no later step does it
				// here.
				if (gapIF.isDendrogramRow){
					if (isRemoveTP_Row){
						gapIF.TP_Row.removeTree();
						gapIF.jP_desk.remove(gapIF.lTP_Row);
						gapIF.jP_desk.remove(gapIF.jP_textValueDendrogramRow);
						gapIF.isDendrogramRow=false;
						gapIF.DendrogramRow=null;
					gapIF.jP_desk.revalidate();
					}
				}
				gapIF.jCB_GAP_Row_Seriation.setSelectedIndex(10);
			}
		
			// Outside the change test, so row splits are cleared even when the order did not
			// change.
			if (isremoveSplits_r){
				gapIF.treeObject='r';
				gapIF.removeAllSplits();
			}
		}
		// Column path mirrors the row path with col_ordering, the column proximity panel (Col_id
		// 1), column names and the column tree.
		if (object=='c'){
			if (isRunColOrdering){
				if (gapIF.adaptee.myfile[gapIF.DATA_ID].is_symbolic==0)gap.orderingData(GAPimage,row_ordering,col_ordering);
				else if (gapIF.adaptee.myfile[gapIF.DATA_ID].is_symbolic==1){
					if (gapIF.nowmode==0)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,93);
				else if (gapIF.nowmode==1)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,5);
				else if (gapIF.nowmode==2)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].max_data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,5);
				else if (gapIF.nowmode==3)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].min_data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,5);
				else gap.orderingData(0,adaptee.myfile[adaptee.atfile].range_data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,5);
				}
				else if (gapIF.adaptee.myfile[gapIF.DATA_ID].is_symbolic==2){
					if (gapIF.nowmode==0)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,93);
				else if (gapIF.nowmode==1)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,5);
				else if (gapIF.nowmode==2)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].max_data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,5);
				else if (gapIF.nowmode==3)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].min_data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,5);
				else gap.orderingData(0,adaptee.myfile[adaptee.atfile].range_data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,5);
				}
				else if (gapIF.adaptee.myfile[gapIF.DATA_ID].is_symbolic==3){
					if (gapIF.nowmode==0)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,93);
				else if (gapIF.nowmode==1)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,5);
				else if (gapIF.nowmode==2)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].max_data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,5);
				else if (gapIF.nowmode==3)
						gap.orderingData(0,adaptee.myfile[adaptee.atfile].min_data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,5);
				else gap.orderingData(0,adaptee.myfile[adaptee.atfile].range_data,gapIF.nowmode,GAPimage,row_ordering,col_ordering,gap.color_id,5);
				}
				if (gapIF.Col_id==1)gapcol.orderingData(GAPcolimage,col_ordering,col_ordering);
				gapColName.orderingName(col_ordering);
	
				gapIF.colNameTable.sortBy(col_ordering,gapColName.name,no_col);
				gapIF.Renderer_ColName.set_ordering(col_ordering);
				gapIF.setColSelection();

				if (gapIF.MisselectedAreaadd){
								gapIF.lgap.remove(gapIF.M_selectedArea);
								gapIF.lgaprow.remove(gapIF.R_selectedArea);
								gapIF.lgapcol.remove(gapIF.C_selectedArea);
								gapIF.MisselectedAreaadd=false;
				}

		
				if (gapIF.isDendrogramCol){
					if (isRemoveTP_Col){
						gapIF.TP_Col.removeTree();
						gapIF.jP_desk.remove(gapIF.lTP_Col);
						gapIF.jP_desk.remove(gapIF.jP_textValueDendrogramCol);
						gapIF.isDendrogramCol=false;
						gapIF.DendrogramCol=null;
						gapIF.jP_desk.revalidate();
					}
				}
				gapIF.jCB_GAP_Col_Seriation.setSelectedIndex(10);
			}

			// Column splits are cleared on every run through this path.
			if (isremoveSplits_c){
				gapIF.treeObject='c';
				gapIF.removeAllSplits();
			}
		}
		// Side bars follow the changed side whichever path ran: Yc and Yd with the rows (last
		// argument 0), Xc and Xd with the columns (1).
		if (gapIF.Yc_id!=0){
			if (isRunRowOrdering)gapYc.orderingXY(GAPYcimage, row_ordering,0);
		}
		if (gapIF.Yd_id!=0){
			if (isRunRowOrdering){
				// A file grouped by Yd gets the four-argument form for the Yd bar.
				if (adaptee.myfile[gapIF.DATA_ID].isGroupbyYd)gapYd.orderingXY(GAPYdimage,row_ordering,0,0);
				else gapYd.orderingXY(GAPYdimage,row_ordering,0);
			}
		}
		if (gapIF.Xc_id!=0){
			if (isRunColOrdering)gapXc.orderingXY(GAPXcimage, col_ordering,1);
		}
		if (gapIF.Xd_id!=0){
			if (isRunColOrdering)gapXd.orderingXY(GAPXdimage, col_ordering,1);
		}
		// The new orders become the frame's current ones only on change; the next run's change
		// test reads them.
		if (isRunRowOrdering||isRunColOrdering){
			System.arraycopy(row_ordering,0,gapIF.current_row_ordering,0,no_row);
			System.arraycopy(col_ordering,0,gapIF.current_col_ordering,0,no_col);
			gapIF.repaint();
		}
	}
}
