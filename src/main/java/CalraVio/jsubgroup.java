/*
 * Holds an n-by-n proximity matrix for the items listed in id_list and computes a row ordering for
 * it through DataProc. n must be set before init. After init, id_list is filled, then setup_proxy
 * and sort_rowproxy are called in turn.
 */
package CalraVio;

public class jsubgroup {

	CalraVio_2 adaptee;
	
	DataProc DP;	
	double proxy[][];
	double hgt[];
	int merge[][];
	int id_list[];
	int row_ordering[];
	int n=1;
	String RowSeriation_ids, ColSeriation_ids;
	
	
	public jsubgroup(CalraVio_2 adaptee){this.adaptee=adaptee;}
	
	
	public void init(){
		id_list = new int[n];
		proxy = new double[n][n];				
		row_ordering=new int[n];		
	}
	
	/**
	 * Example: id_list {2,5} gives proxy[0][1] = proxy_o[2][5].
	 */
	public void setup_proxy(double proxy_o[][]){
		for(int i=0;i<n;i++)
			for(int j=0;j<n;j++)
				proxy[i][j]=proxy_o[id_list[i]][id_list[j]];	
	}
	
	public void sort_rowproxy(){	
		GAPFrame gapIF = (GAPFrame)adaptee.desk.getSelectedFrame();	
		DP = new DataProc(adaptee);		
		DP.setRowCol(n,gapIF.n_col);		
		DP.DataType_id=gapIF.DataType_id;		
		DP.isRow_Seriation = true;		
		DP.object = 'r';
		
		// The seriation method is taken from the frame's row-seriation combo box.
		String RowSeriation_ids = (String)gapIF.jCB_GAP_Row_Seriation.getSelectedItem();
		System.out.println("RowSeriation_ids2:"+RowSeriation_ids);
		DP.getOrdering(proxy, n, gapIF.isRowSimilarity, gapIF.RowMeasure_ids, RowSeriation_ids, row_ordering, 'r');
	}


}
