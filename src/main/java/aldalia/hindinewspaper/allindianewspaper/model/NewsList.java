/*
 * Plain mutable holder for one news entry, with every attribute kept as a String behind a matching
 * getter and setter. Nothing here parses, validates or converts values, so dates, sizes and ids
 * stay as whatever text the caller stored. There is no rule linking fields, so an entry can carry
 * a PDF status without a PDF link, or an APK name without an APK size.
 */
package aldalia.hindinewspaper.allindianewspaper.model;

public class NewsList {
    /**
     * Unlike the other fields this one has package access, so classes in the model package can
     * read or write it directly and bypass setApkSize.
     */
    String apkSize;
    private String newsId;
    private String channelId;
    private String message;
    private String newsImage;
    private String createdDate;
    private String newsPdf;
    private String selectedDate;
    private String newsName;
    private String pdfSize;
    private String newsThumb;
    private String apkName;
    private String newsApk;
    private String channelName;
    private String referenceId;
    private String pdfStatus;

    public String getPdfStatus() {
        return pdfStatus;
    }

    public void setPdfStatus(String pdfStatus) {
        this.pdfStatus = pdfStatus;
    }

    /**
     * The boolean argument is never used, so true and false give the same object with every field
     * null; each value has to be filled in through the setters before the getters return anything
     * else.
     */
    public NewsList(boolean b) {
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNewsImage() {
        return newsImage;
    }

    public void setNewsImage(String newsImage) {
        this.newsImage = newsImage;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
    public String getApkSize() {
        return apkSize;
    }

    public void setApkSize(String apkSize) {
        this.apkSize = apkSize;
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    public String getNewsName() {
        return newsName;
    }

    public void setNewsName(String newsName) {
        this.newsName = newsName;
    }

    public String getPdfSize() {
        return pdfSize;
    }

    public void setPdfSize(String pdfSize) {
        this.pdfSize = pdfSize;
    }

    public String getNewsThumb() {
        return newsThumb;
    }

    public void setNewsThumb(String newsThumb) {
        this.newsThumb = newsThumb;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public String getNewsApk() {
        return newsApk;
    }

    public void setNewsApk(String newsApk) {
        this.newsApk = newsApk;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }
    /**
     * Each setter stores the reference as given, without trimming or checks, so passing null
     * clears a value that was stored earlier and an empty string is kept as is.
     */
    public String getNewsPdf() {
        return newsPdf;
    }

    public void setNewsPdf(String newsPdf) {
        this.newsPdf = newsPdf;
    }
}
