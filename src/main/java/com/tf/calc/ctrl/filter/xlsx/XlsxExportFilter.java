/*
 * Writes a Workbook as an OPC package. init must run first: it takes the workbook and picks the
 * output, in order of preference the context's stream, then a buffered stream on its File, then
 * the stream for its XFile. write then builds a ContentTypesPart tree from the workbook, has it
 * produce its content, and walks the tree depth-first, adding every node that has content to an
 * OpcPackageWriter before finishing the package. The progress getters read the same partWriter, so
 * they only report real values once write has created it.
 */
package com.tf.calc.ctrl.filter.xlsx;

import com.tf.calc.ctrl.filter.xlsx.write.PartNode;
import com.tf.calc.ctrl.filter.xlsx.write.ContentTypesPart;
import com.tf.common.openxml.OpcPackageWriter;
import com.tf.common.openxml.exceptions.OpenXmlException;
import com.tf.cvcalc.ctrl.filter.FilterException;
import com.tf.cvcalc.ctrl.filter.ProgressSource;
import com.tf.cvcalc.doc.Workbook;
import com.tf.cvcalc.doc.filter.ExportFilter;
import com.tf.cvcalc.doc.filter.FilterContext;
import com.tf.cvcalc.doc.filter.FilterParameter;
import com.tf.io.XFUtil;
import com.tf.io.XFile;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * xlsx export filter
 */
public class XlsxExportFilter implements ExportFilter, ProgressSource {
	private Workbook document;
	private OutputStream output;
    private ContentTypesPart partWriter;

	/**
	 * writes the document.
	 */
	public boolean write() throws IOException {
        OpcPackageWriter opc = null;
		try {
            // partWriter is assigned before any output happens, so progress queries made during
            // the write already see it.
            partWriter = new ContentTypesPart(document);
            partWriter.write();
			opc = new OpcPackageWriter(output);
            writeParts(partWriter, opc);
            // finish runs only after every part has been added, which happens once writeParts has
            // returned for the root.
            opc.finish();
        } catch (UncheckedIOException e) {
            // a part that could not write its content
            throw e.getCause();
        } catch (XMLStreamException e) {
			e.printStackTrace();
			return false;
        } catch (OpenXmlException e) {
			e.printStackTrace();
			return false;
		} finally {
            // The output is closed on every path, including the false returns and rethrown
            // exceptions, so one init supports only one write.
            output.close();
		}
		
		return true;
	}
	
	/**
	 * Visits the tree in pre-order, handling a node's own content before its children in list
	 * order. A node without content is skipped, but its children are still visited.
	 */
	private void writeParts(PartNode partNode, OpcPackageWriter opc) throws IOException, XMLStreamException, OpenXmlException {
        if (partNode.hasContent()) {
            InputStream input = partNode.getInputStream();
            try {
                opc.addPart(partNode.getPartName(), input, partNode.getPartContentType());
            } finally {
                input.close();
            }

            partNode.releaseContent();
        }
        
        List<PartNode> children = partNode.getChildren();
        if (children != null) {
            for (int i = 0; i < children.size(); ++i) {
                writeParts(children.get(i), opc);
            }
        }
    }
	
	public FilterParameter[] getFilterOptions() {
		// Both option getters return null rather than an empty array, so callers must accept null.
		return null;
	}

	public FilterParameter[] getFilterDetails() {
		return null;
    }

	public void init(FilterContext options) throws IOException {
		document = options.getDocument();
		output = options.getOutputStream();
		
		if (output == null) {
			File file = options.getFile();
			
			// Opening the FileOutputStream creates or truncates the file right away, before write
			// is called.
			if (file != null) {
				output = new BufferedOutputStream(new FileOutputStream(file));
			}
			
			if (output == null) {
				XFile xfile = options.getXFile();
				
				// The FilterException is raised only when the context supplies no stream, no File
				// and no XFile.
				if (xfile == null) {
					throw new FilterException(3);
				}
				
				output = XFUtil.getOutputStream(xfile);
			}
		}
	}

    /**
     * Before write has run, the progress reads as a total of 100, with 0 done and position 0.
     */
    public int getMaxProgress() {
        return (partWriter != null) ?
                partWriter.getProgressTotal() : 100;
	}
	
    public int getCurrentProgress() {
        return (partWriter != null) ?
                partWriter.getProgress() : 0;
    }

    public int getProgressPosition() {
        return (partWriter != null) ?
                partWriter.getProgressStep() : 0;
    }
}
