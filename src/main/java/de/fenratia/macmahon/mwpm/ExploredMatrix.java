/*
 * Records which unordered vertex pairs are marked explored. Each pair is stored once, in the row
 * of its smaller index, so (i,j) and (j,i) share one entry.
 */
package de.fenratia.macmahon.mwpm;

public class ExploredMatrix {
	private ExploredColumn m_explored[];
	private int m_maxPlayer;

	public ExploredMatrix(int maxPlayer, int maxVertices) {

		 this.m_explored=new ExploredColumn[maxVertices];
		 for(int i = 0; i < maxVertices; i++)
			 this.m_explored[i] = new ExploredColumn(maxVertices);
		 m_maxPlayer=maxPlayer;
	 }
	 /**
	  * Resets only the upper-triangle entries among players, from players to blossom slots
	  * [firstBlossom, lastBlossom), and among those blossom slots; every other entry keeps its
	  * value.
	  */
	 public void clearExploredMatrix(int firstBlossom, int lastBlossom) {
		 int i,j;
	      /* löscht die Explored-Matrix, lässt alle Kanten auf NULL (unerforscht) */
	      for (i = 0; i < m_maxPlayer; i++) {
	    	  for (j = i + 1; j < m_maxPlayer; j++)
	    		  m_explored[i].m_e[j] = 0;
	          for (j = firstBlossom; j < lastBlossom; j++)
	        	  m_explored[i].m_e[j] = 0;
	      }
	      for (i = firstBlossom; i < lastBlossom; i++) {
	    	  for (j = i + 1; j < lastBlossom; j++) 
	    		  m_explored[i].m_e[j] = 0;
	      }
	  }
	 
	 /**
	  * For example, setExplored(3,1) sets m_explored[1].m_e[3].
	  */
	 public  void setExplored(int i, int j) {
	      if (i < j)
	    	  m_explored[i].m_e[j] = 1;
	      else 
	    	  m_explored[j].m_e[i] = 1;
	  }
	 public  boolean isExplored(int i, int j) {
	      if (i < j) {
	    	  if (m_explored[i].m_e[j] == 1)
	    		  return true;
	    	  else
	        	  return false;
	      }
	    	  if (m_explored[j].m_e[i] == 1)
	    		  return true;
	          else
	        	  return false;
	 }
}
