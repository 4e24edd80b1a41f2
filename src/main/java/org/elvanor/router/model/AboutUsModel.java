/*
 * Holds an about-page payload as plain mutable fields: three strings, an image section split into
 * three named lists, two article lists and a list of image/link pairs. Every getter returns the
 * stored reference and every setter replaces it without copying or null checks, so callers share
 * the same list instances with this object. Only the innermost ChurchLifeBean can cross a Parcel;
 * the outer model and the other nested beans have no Parcelable support.
 */
package org.elvanor.router.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AboutUsModel {

    /**
     * All fields start as null and nothing here fills defaults, so any reader must handle a
     * section that was never set.
     */
    private String platform;
    private String articleBaseUrl;
    private String imageBaseUrl;
    private String churchId;
    private AboutImageBean aboutImage;
    /**
     * aboutRead and aboutQuestion use the same ArticleBean shape (title and name); only the field
     * they sit in tells them apart.
     */
    private List<ArticleBean> aboutRead;
    private List<ArticleBean> aboutQuestion;
    private List<AboutLinkBean> aboutLink;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getArticleBaseUrl() {
        return articleBaseUrl;
    }

    public void setArticleBaseUrl(String articleBaseUrl) {
        this.articleBaseUrl = articleBaseUrl;
    }

    public String getImageBaseUrl() {
        return imageBaseUrl;
    }

    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }

    public String getChurchId() {
        return churchId;
    }

    public void setChurchId(String churchId) {
        this.churchId = churchId;
    }

    public AboutImageBean getAboutImage() {
        return aboutImage;
    }

    public void setAboutImage(AboutImageBean aboutImage) {
        this.aboutImage = aboutImage;
    }

    public List<ArticleBean> getAboutRead() {
        return aboutRead;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getAboutRead.
     */
    public void setAboutRead(List<ArticleBean> aboutRead) {
        this.aboutRead = aboutRead;
    }

    public List<ArticleBean> getAboutQuestion() {
        return aboutQuestion;
    }

    public void setAboutQuestion(List<ArticleBean> aboutQuestion) {
        this.aboutQuestion = aboutQuestion;
    }

    public List<AboutLinkBean> getAboutLink() {
        return aboutLink;
    }

    public void setAboutLink(List<AboutLinkBean> aboutLink) {
        this.aboutLink = aboutLink;
    }

    /**
     * All three groups use ChurchLifeBean as their element type, so one parcelable element serves
     * churchLife, gospel and choir alike.
     */
    public static class AboutImageBean {
        private List<ChurchLifeBean> churchLife;
        private List<ChurchLifeBean> gospel;
        private List<ChurchLifeBean> choir;

        public List<ChurchLifeBean> getChurchLife() {
            return churchLife;
        }

        public void setChurchLife(List<ChurchLifeBean> churchLife) {
            this.churchLife = churchLife;
        }

        public List<ChurchLifeBean> getGospel() {
            return gospel;
        }

        public void setGospel(List<ChurchLifeBean> gospel) {
            this.gospel = gospel;
        }

        public List<ChurchLifeBean> getChoir() {
            return choir;
        }

        public void setChoir(List<ChurchLifeBean> choir) {
            this.choir = choir;
        }

        /**
         * Name/id pair that can be written to a Parcel on its own or inside a list.
         */
        public static class ChurchLifeBean implements Parcelable {

            private String name;
            private String id;

            /**
             * Leaves both name and id null until the setters are called.
             */
            public ChurchLifeBean(){ }

            public ChurchLifeBean(String name, String id) {
                this.name = name;
                this.id = id;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public int describeContents() {
                // Returns 0 because the contents hold only strings and no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes name before id; the Parcel constructor reads in the same order, and
                // swapping either side would silently exchange the two values.
                dest.writeString(name);
                dest.writeString(id);
            }
            /**
             * Rebuilds an instance from the stream made by writeToParcel; a null name or id comes
             * back as null because writeString and readString carry null.
             */
            public ChurchLifeBean(Parcel in) {
                name = in.readString();
                id = in.readString();
            }

            /**
             * The platform looks up this static field by name when unparceling; newArray only
             * allocates an empty array of the requested size.
             */
            public static final Creator<ChurchLifeBean> CREATOR = new Creator<ChurchLifeBean>() {
                @Override
                public ChurchLifeBean createFromParcel(Parcel in) {
                    return new ChurchLifeBean(in);
                }

                @Override
                public ChurchLifeBean[] newArray(int size) {
                    return new ChurchLifeBean[size];
                }
            };
        }

    }

    /**
     * Two strings with no behaviour and no Parcelable support.
     */
    public static class ArticleBean {

        private String title;
        private String name;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Image and link strings paired per entry; not parcelable, unlike ChurchLifeBean.
     */
    public static class AboutLinkBean {

        private String image;
        private String link;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
