/*
 * Sorts an array of doubles ascending with quicksort, while order records where each sorted value
 * came from. rank is then derived as the 0-based sorted position of each original index. Every
 * swap moves a value and its order entry together, so after sorting order[k] is the original index
 * of the k-th smallest value, and rank is its inverse. getrank and getrank_matrix also fill
 * rank_tie with 1-based ranks in which tied values share their average. Where A is bound to the
 * caller's array (sortCopy false, the nline constructor, getrank), that array is reordered in
 * place.
 */
package CalraVio;

public class mySorting {
	
	public double A[];
	public int order[];
	public int rank[];
	public double rank_tie[];
		
	
	public mySorting (double a[], boolean sortCopy) {
		if (sortCopy) {
			A = new double[a.length];
			for (int i=0;i<A.length;i++) A[i]=a[i];        
		} else {
			A = a;
		}
		
		order = new int[A.length];
		for (int i=0;i<A.length;i++) order[i]= i;
		
		sort(A);
		
		rank = new int[A.length];
		// rank inverts order, e.g. a = {3,1,3} sorts to order {1,2,0}, which gives rank {2,0,1}.
		for (int i=0;i<A.length;i++) rank[order[i]]= i;        
	}
	
	public mySorting (double a[], int nline) {          
			    	
    	A = a;    	
    	
    	// order has nline entries while the whole array is sorted, so nline has to equal a.length.
    	order = new int[nline];
    	for (int i=0;i<nline;i++) order[i]= i;        
    	sort(A);
    	rank = new int[A.length];
    	for (int i=0;i<nline;i++) rank[order[i]]= i;            
    }
	
	public mySorting () {
	}
	
	/**
	 * Needs nline of at least 1, since A[0] is read before the loop.
	 */
	public void getrank(double a[], int nline, boolean double_id) {          
		
    	A = a;    	
    	
    	order = new int[nline];
    	for (int i=0;i<nline;i++) order[i]= i;        
    	sort(A);
    	rank = new int[nline];
    	this.rank_tie = new double[nline];
    	
    	// r sums the 1-based positions of the current run of equal values and c_tie counts them,
    	// so r/c_tie is the run's average rank. For example, a = {3,1,3} gives rank_tie
    	// {2.5,1,2.5}.
    	double r=1;
    	double tmp = A[0];
    	int c_tie=1;
    	rank[order[0]] = 0;
    	this.rank_tie[order[0]]=1;
    	
    	for (int i=1; i<nline;i++){
    		rank[order[i]] = i;  
    		if(tmp==A[i]){
    			r += (i+1); c_tie++;
    			// A run that reaches the end is never closed by the else branch, so its average is
    			// written here.
    			if(i==nline-1) {//last one
    				for(int j=0;j<c_tie;j++)
    					this.rank_tie[order[i-j]]=r/c_tie;
    				this.rank_tie[order[i]]=r/c_tie;
    			}
    		}
    		else{
    			tmp = A[i];
    			// When a new value starts, the run of c_tie values ending at i-1 gets its average,
    			// and the new value takes its own position i+1.
    			if(c_tie!=1) for(int j=0;j<c_tie;j++) this.rank_tie[order[i-1-j]]=r/c_tie;
    			this.rank_tie[order[i]]=i+1;
    			r=(i+1); c_tie=1;
    		}
    	}
    }

	
	public mySorting (double D[][], int Nrow, int Ncol) {
		A = new double[Nrow*Ncol];
		order = new int[Nrow*Ncol];
		for (int i=0;i<Nrow;i++) 
			for (int j = 0; j < Ncol; j++) {
				// Row-major flattening: D[i][j] goes to i*Ncol+j. With Ncol 4, D[2][1] lands at 9,
				// so an order entry k decodes back to row k / Ncol and column k % Ncol.
				A[i*Ncol + j] = D[i][j];
				order[i*Ncol + j] = i*Ncol + j;
		} 
		sort(A);
		
		rank = new int[A.length];
		for (int i=0;i<A.length;i++) rank[order[i]]= i;        
	}
		
	public void getrank_matrix(double D[][], int Nrow, int Ncol, boolean double_id) {
		int total_elements=Nrow*Ncol;
		A = new double[total_elements];
		order = new int[total_elements];
		
		for (int i=0;i<Nrow;i++) 
			for (int j = 0; j < Ncol; j++) {
				A[i*Ncol + j] = D[i][j];
				order[i*Ncol + j] = i*Ncol + j;
		} 		
		sort(A);
		
		rank = new int[total_elements];
		this.rank_tie = new double[total_elements];
    	
    	// Tie averaging here follows getrank, over all Nrow*Ncol elements.
    	double r=1;
    	double tmp = A[0];
    	int c_tie=1;
    	rank[order[0]] = 0;
    	this.rank_tie[order[0]]=1;
    	
    	for (int i=1; i<total_elements;i++){
    		rank[order[i]] = i;  
    		if(tmp==A[i]){
    			r += (i+1); c_tie++;
    			if(i==total_elements-1) {//last one
    				for(int j=0;j<c_tie;j++)
    					this.rank_tie[order[i-j]]=r/c_tie;
    				this.rank_tie[order[i]]=r/c_tie;
    			}
    		}
    		else{
    			tmp = A[i];
    			if(c_tie!=1) for(int j=0;j<c_tie;j++) this.rank_tie[order[i-1-j]]=r/c_tie;
    			this.rank_tie[order[i]]=i+1;
    			r=(i+1); c_tie=1;
    		}
    	}
		
		
	}
	
	/**
	 * Returns the original index of the i-th smallest value.
	 */
	public int getIndex (int i) {
		return order[i];	
	}
	
	public int[] getIndex () {
		return order;		
	}
	
	private void QuickSort (double a[], int lo0, int hi0) {
		int lo = lo0;
		int hi = hi0;
		
		if (hi0 > lo0) {
			// pivot: middle element of the range
			double mid = a[(lo0 + hi0) / 2];
			
			// move inward from both ends
			while (lo <= hi) {
				// first element from the left not smaller than the pivot
				while (( lo < hi0 ) && ( a[lo]  < mid )){
					++lo;
				}												
				
				// first element from the right not greater than the pivot
				while (( hi > lo0) && ( a[hi]  > mid)){
					--hi;  
				}
				
				// Both pointers step past the swapped pair, so the loop ends once they cross.
				if (lo <= hi) {
					swap(a, lo, hi);
					++lo;
					--hi;
				}
			}
			
			
			// sort the left part
			if (lo0 < hi) QuickSort(a, lo0, hi);
			
			// sort the right part
			if (lo < hi0) QuickSort(a, lo, hi0);
		}
	}
	
	// swaps the values and keeps the original indices in step
	private void swap (double a[], int i, int j) {
		double T = a[i];
		a[i] = a[j];
		a[j] = T;
		int t=order[i];
		order[i]=order[j];
		order[j]=t;
	}
	
	private void sort (double a[]) {
		QuickSort(a, 0, a.length - 1);
	}
	
	
}
