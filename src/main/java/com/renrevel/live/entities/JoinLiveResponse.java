/*
 * Models the reply to a join-live call: the shared base response is extended with a source flag
 * and one payload object. The payload type gathers everything the joining client needs in one flat
 * record: host profile, branch, counter and market details, stream addresses in several forms,
 * room and group identifiers, the joining user's own identity and credentials, audience counters
 * and per-user follow, like and heartbeat flags. It also holds a list of counter video entries of
 * the second nested type. Every member is a plain property with a getter and setter; nothing
 * validates or derives values.
 */
package com.renrevel.live.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

/**
 * 加入直播
 */
public class JoinLiveResponse extends BaseResponse{

    /**
     * Null until setData runs; every room detail is read through it, so a response without a
     * payload leaves callers only the base fields and srcFlag.
     */
    private RespData data;

    /**
     * Sits beside the payload rather than inside it; the code gives its values no meaning, so
     * treat it as an opaque string that may be null.
     */
    private String srcFlag;

    public RespData getData() {
        return data;
    }

    public String getSrcFlag() {
        return srcFlag;
    }

    public void setData(RespData data) {
        this.data = data;
    }

    public void setSrcFlag(String srcFlag) {
        this.srcFlag = srcFlag;
    }

    /**
     * Non-static inner class, so code that builds one directly needs an existing JoinLiveResponse,
     * as in response.new CounterVideo(); it carries a counter name, a remark and a video address,
     * all strings that may be null.
     */
    public class CounterVideo{
        private String counterName;
        private String remark;
        private String videoUrl;

        public String getCounterName() {
            return counterName;
        }

        public String getRemark() {
            return remark;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setCounterName(String counterName) {
            this.counterName = counterName;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }

    /**
     * Also a non-static inner class; it is the payload type returned by getData. Numeric and
     * boolean fields are primitives, so a value never set reads as 0 or false, which callers
     * cannot tell apart from a real zero; String and List fields read as null instead.
     */
    public class RespData{
        /**
         * Count fields are int, so values beyond 2147483647 cannot be held, and the setters store
         * whatever they receive, negatives included.
         */
        private int advicedCount;
        private String anchorAddress;
        private String anchorAvatar;
        private String anchorForeignName;
        /**
         * Identifier widths differ: anchorId, branchId, counterId, counterUserId, recordId and
         * roomId are long, while anchorUid, uid and marketId are int, so narrowing a long id into
         * an int elsewhere would keep only its low 32 bits.
         */
        private long anchorId;
        private String anchorLanguage;
        private String anchorNickName;
        private int anchorUid;
        private long branchId;
        private String branchLocation;
        private String branchName;
        private String channelCode;
        private int connectCount;
        private long counterId;
        private String counterLogoUrl;
        private String counterName;
        private long counterUserId;
        /**
         * Held by reference: setCounterVideos stores the caller's list object itself and
         * getCounterVideos hands it back, so changes made through either reference are shared.
         */
        private List<CounterVideo> counterVideos;
        private String countryImageUrl;
        private String countryName;
        private int followCount;
        /**
         * groupId, ilvbRoomId, roomId and roomName are separate room-related values with
         * independent setters; nothing keeps them consistent with each other.
         */
        private String groupId;
        /**
         * Four stream address fields coexist (hlsUrl, playHlsUrl, playUrl, videoUrl); nothing here
         * chooses between them or checks that any is set, so the reader decides which to use and
         * must handle null.
         */
        private String hlsUrl;
        private String ilvbRoomId;
        /**
         * Despite the is prefix this is an int, not a boolean, and the code defines no meaning for
         * its values; an absent value reads as 0.
         */
        private int isForbiddenWordsStatus;
        /**
         * Stored as a String unlike the int counters around it, so it must be parsed before any
         * arithmetic and may be null or non-numeric.
         */
        private String likeCount;
        private String livePhoto;
        private int marketId;
        private String marketLogoUrl;
        private String marketName;
        private String playHlsUrl;
        private String playUrl;
        private long recordId;
        /**
         * A free-form String; the code here defines no set of allowed values, so any comparison
         * against it belongs to the caller.
         */
        private String role;
        private String roomCreator;
        private long roomId;
        private String roomName;
        private String roomToken;
        private String screenStatus;
        /**
         * serviceType, status and type are bare ints with no named constants here; their meaning
         * lives with whoever reads them, and an unset value is 0.
         */
        private int serviceType;
        private int status;
        private int type;
        private int uid;
        private String userAvatar;
        private String userId;
        private String userName;
        /**
         * userSig, userToken and roomToken are plain strings passed through unchanged; nothing
         * here checks, encodes or clears them.
         */
        private String userSig;
        private String userToken;
        private String videoUrl;
        private int watchCount;

        /**
         * These booleans carry an is prefix, so their bean accessors (isFollow/setFollow,
         * isHeartBeat/setHeartBeat, isLike/setLike) describe properties named follow, heartBeat
         * and like, while a mapper working from field names expects the keys isFollow, isHeartBeat
         * and isLike; renaming either side changes which key is read.
         */
        private boolean isFollow;
        private boolean isHeartBeat;
        private boolean isLike;

        public int getAdvicedCount() {
            return advicedCount;
        }

        public String getAnchorAddress() {
            return anchorAddress;
        }

        public String getAnchorAvatar() {
            return anchorAvatar;
        }

        public String getAnchorForeignName() {
            return anchorForeignName;
        }

        public long getAnchorId() {
            return anchorId;
        }

        public String getAnchorLanguage() {
            return anchorLanguage;
        }

        public String getAnchorNickName() {
            return anchorNickName;
        }

        public int getAnchorUid() {
            return anchorUid;
        }

        public long getBranchId() {
            return branchId;
        }

        public String getBranchLocation() {
            return branchLocation;
        }

        public String getBranchName() {
            return branchName;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public int getConnectCount() {
            return connectCount;
        }

        public long getCounterId() {
            return counterId;
        }

        public String getCounterLogoUrl() {
            return counterLogoUrl;
        }

        public String getCounterName() {
            return counterName;
        }

        public long getCounterUserId() {
            return counterUserId;
        }

        public List<CounterVideo> getCounterVideos() {
            return counterVideos;
        }

        public String getCountryImageUrl() {
            return countryImageUrl;
        }

        public String getCountryName() {
            return countryName;
        }

        public int getFollowCount() {
            return followCount;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getHlsUrl() {
            return hlsUrl;
        }

        public String getIlvbRoomId() {
            return ilvbRoomId;
        }

        public int getIsForbiddenWordsStatus() {
            return isForbiddenWordsStatus;
        }

        public String getLikeCount() {
            return likeCount;
        }

        public String getLivePhoto() {
            return livePhoto;
        }

        public int getMarketId() {
            return marketId;
        }

        public String getMarketLogoUrl() {
            return marketLogoUrl;
        }

        public String getMarketName() {
            return marketName;
        }

        public String getPlayHlsUrl() {
            return playHlsUrl;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public long getRecordId() {
            return recordId;
        }

        public String getRole() {
            return role;
        }

        public String getRoomCreator() {
            return roomCreator;
        }

        public long getRoomId() {
            return roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getRoomToken() {
            return roomToken;
        }

        public String getScreenStatus() {
            return screenStatus;
        }

        public int getServiceType() {
            return serviceType;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public int getUid() {
            return uid;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserSig() {
            return userSig;
        }

        public String getUserToken() {
            return userToken;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public int getWatchCount() {
            return watchCount;
        }

        public boolean isFollow() {
            return isFollow;
        }

        public boolean isHeartBeat() {
            return isHeartBeat;
        }

        public boolean isLike() {
            return isLike;
        }

        /**
         * Setters assign with no range or null checks; negative counts or ids are stored exactly
         * as given.
         */
        public void setAdvicedCount(int advicedCount) {
            this.advicedCount = advicedCount;
        }

        public void setAnchorAddress(String anchorAddress) {
            this.anchorAddress = anchorAddress;
        }

        public void setAnchorAvatar(String anchorAvatar) {
            this.anchorAvatar = anchorAvatar;
        }

        public void setAnchorForeignName(String anchorForeignName) {
            this.anchorForeignName = anchorForeignName;
        }

        public void setAnchorId(long anchorId) {
            this.anchorId = anchorId;
        }

        public void setAnchorLanguage(String anchorLanguage) {
            this.anchorLanguage = anchorLanguage;
        }

        public void setAnchorNickName(String anchorNickName) {
            this.anchorNickName = anchorNickName;
        }

        public void setAnchorUid(int anchorUid) {
            this.anchorUid = anchorUid;
        }

        public void setBranchId(long branchId) {
            this.branchId = branchId;
        }

        public void setBranchLocation(String branchLocation) {
            this.branchLocation = branchLocation;
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        public void setConnectCount(int connectCount) {
            this.connectCount = connectCount;
        }

        public void setCounterId(long counterId) {
            this.counterId = counterId;
        }

        public void setCounterLogoUrl(String counterLogoUrl) {
            this.counterLogoUrl = counterLogoUrl;
        }

        public void setCounterName(String counterName) {
            this.counterName = counterName;
        }

        public void setCounterUserId(long counterUserId) {
            this.counterUserId = counterUserId;
        }

        public void setCounterVideos(List<CounterVideo> counterVideos) {
            this.counterVideos = counterVideos;
        }

        public void setCountryImageUrl(String countryImageUrl) {
            this.countryImageUrl = countryImageUrl;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public void setFollow(boolean follow) {
            isFollow = follow;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setHeartBeat(boolean heartBeat) {
            isHeartBeat = heartBeat;
        }

        public void setHlsUrl(String hlsUrl) {
            this.hlsUrl = hlsUrl;
        }

        public void setIlvbRoomId(String ilvbRoomId) {
            this.ilvbRoomId = ilvbRoomId;
        }

        public void setIsForbiddenWordsStatus(int isForbiddenWordsStatus) {
            this.isForbiddenWordsStatus = isForbiddenWordsStatus;
        }

        public void setLike(boolean like) {
            isLike = like;
        }

        public void setLikeCount(String likeCount) {
            this.likeCount = likeCount;
        }

        public void setLivePhoto(String livePhoto) {
            this.livePhoto = livePhoto;
        }

        public void setMarketId(int marketId) {
            this.marketId = marketId;
        }

        public void setMarketLogoUrl(String marketLogoUrl) {
            this.marketLogoUrl = marketLogoUrl;
        }

        public void setMarketName(String marketName) {
            this.marketName = marketName;
        }

        public void setPlayHlsUrl(String playHlsUrl) {
            this.playHlsUrl = playHlsUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public void setRecordId(long recordId) {
            this.recordId = recordId;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setRoomCreator(String roomCreator) {
            this.roomCreator = roomCreator;
        }

        public void setRoomId(long roomId) {
            this.roomId = roomId;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public void setRoomToken(String roomToken) {
            this.roomToken = roomToken;
        }

        public void setScreenStatus(String screenStatus) {
            this.screenStatus = screenStatus;
        }

        public void setServiceType(int serviceType) {
            this.serviceType = serviceType;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserSig(String userSig) {
            this.userSig = userSig;
        }

        public void setUserToken(String userToken) {
            this.userToken = userToken;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setWatchCount(int watchCount) {
            this.watchCount = watchCount;
        }

        /**
         * Overload of setBranchId taking int: a call with an int argument selects this one, the
         * value widens to long without loss (42 becomes 42L), and both overloads write the same
         * field, so the last call wins.
         */
        public void setBranchId(int branchId) {
            this.branchId = branchId;
        }
    }
}
