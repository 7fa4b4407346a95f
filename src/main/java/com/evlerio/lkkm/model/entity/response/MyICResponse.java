/*
 * Holds the parsed reply that lists a user's IC cards. Each data entry has a display name, an
 * integer status and its own list of cards. Each card pairs a room name with a card number. There
 * are only getters, so values arrive solely when JSON is parsed into this type, and each field
 * name is read as its JSON key.
 */
package com.evlerio.lkkm.model.entity.response;

import java.util.List;

public class MyICResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String show_name;
        private int status;
        private List<CardsBean> cards;

        public String getShow_name() {
            return show_name;
        }

        public int getStatus() {
            return status;
        }

        public List<CardsBean> getCards() {
            return cards;
        }

        public static class CardsBean {

            private String community_room_name;
            private String ic_card_number;

            public String getCommunity_room_name() {
                return community_room_name;
            }

            public String getIc_card_number() {
                return ic_card_number;
            }
        }
    }
}
