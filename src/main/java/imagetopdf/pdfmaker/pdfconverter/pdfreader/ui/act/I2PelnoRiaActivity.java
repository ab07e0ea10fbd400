package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act;

/**
 * The settings of a PDF about to be made, resumed with its record's id ("pdf_id"). The first
 * commit opens this screen but does not hold it; here it is the preview of that record, where the
 * PDF is made.
 */
public class I2PelnoRiaActivity extends I2PDFPreviewActivity {
}
