/*
 * Response carrying a video's state: an operation status text, play and record urls, and an
 * integer status. getData returns null when the JSON had no data, unlike the self-filling getters
 * in the sibling responses, so callers must check it. Inside InnerData the string getters return
 * empty strings for null.
 */
package com.bralera.intl.yyn.network.model;

import com.bralera.intl.yyn.network.NetResponse;
import com.bralera.intl.yyn.utils.StringUtils;

public class VideoStatus extends NetResponse {
    
    private InnerData data;
    
    public InnerData getData() {
        return data;
    }
    
    public void setData(InnerData data) {
        this.data = data;
    }
    
    public static class InnerData {
        private String opstatus;
        
        private String play_url;
        
        private String record_url;
        
        /**
         * Defaults to 0 when the key is missing, which cannot be told apart from a 0 that was
         * actually sent.
         */
        private int status;
        
        public String getOpstatus() {
            return StringUtils.nullToEmpty(opstatus);
        }
        
        public String getPlay_url() {
            return StringUtils.nullToEmpty(play_url);
        }
        
        public String getRecord_url() {
            return StringUtils.nullToEmpty(record_url);
        }
        
        public int getStatus() {
            return status;
        }
        
        public void setOpstatus(String opstatus) {
            this.opstatus = opstatus;
        }
        
        public void setPlay_url(String play_url) {
            this.play_url = play_url;
        }
        
        public void setRecord_url(String record_url) {
            this.record_url = record_url;
        }
        
        public void setStatus(int status) {
            this.status = status;
        }
    }
}
