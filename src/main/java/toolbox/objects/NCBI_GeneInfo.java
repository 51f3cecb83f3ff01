package toolbox.objects;

import javax.swing.JProgressBar;

/**
 * Holder for the NCBI gene info FTP location.
 *
 * <br>ftp: ftp://ftp.ncbi.nlm.nih.gov/gene/DATA/GENE_INFO/
 */
public class NCBI_GeneInfo {
    
    private String ftp_url = "ftp://ftp.ncbi.nlm.nih.gov/gene/DATA/GENE_INFO/";
    private JProgressBar progressBar;
    
    /**
     * Both constructors leave the fields at their declared values.
     */
    public NCBI_GeneInfo() { }
    
    public NCBI_GeneInfo(JProgressBar progress) {
        
    }
}
