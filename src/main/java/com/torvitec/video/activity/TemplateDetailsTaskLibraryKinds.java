// Branches of TemplateDetailsTask.run for kinds nothing in the app builds (2), or only TemplateEntranceListener,
// which nothing constructs (5), kept out of the build.

package com.torvitec.video.activity;

            case 2:
                TemplateDetailsActivity detailsActivity2 = this.activity;
                detailsActivity2.refreshState();
                return;
            case 5:
                TemplateDetailsActivity.startCurrentVideo(this.activity);
                return;
