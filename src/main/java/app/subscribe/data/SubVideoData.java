/*
 * Immutable pair of two Integer fields whose equals, hashCode and toString all cover both fields,
 * so equal pairs act as the same map key.
 */
package app.subscribe.data;

public final class SubVideoData {
    public final Integer previewUrl;
    public final Integer videoUrl;

    public SubVideoData(Integer previewUrl, Integer videoUrl) {
        this.previewUrl = previewUrl;
        this.videoUrl = videoUrl;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SubVideoData) {
                SubVideoData other = (SubVideoData) obj;
                Integer previewUrl = other.previewUrl;
                if (this.previewUrl.equals(previewUrl) && this.videoUrl.equals(other.videoUrl)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computes 31 times previewUrl plus videoUrl; for previewUrl 2 and videoUrl 5 this gives
        // 67.
        int result = previewUrl.hashCode() * 31;
        return videoUrl.hashCode() + result;
    }

    @Override
    public String toString() {
        return "SubVideoData(previewUrl=" + previewUrl + ", videoUrl=" + videoUrl + ")";
    }
}
