/*
 * Stand-in for the XmlToJson library, which no registry here serves. Only what the app calls:
 * new XmlToJson.Builder(xml).build().toString(). The root element becomes {"root":{...}}; each
 * element is an object with its attributes as strings, its trimmed text under "content" and each
 * child under its tag: one object when the tag occurs once under its parent, an array when it
 * repeats. Keys keep document order; the JSON is printed compact.
 */
package fr.arnaudguyon.xmltojsonlib;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XmlToJson {
    private final String json;

    private XmlToJson(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json;
    }

    /**
     * This Builder takes only the XML string, while the library's Builder also offers options such
     * as forceList; without them here, a tag that occurs once under its parent always becomes one
     * object, never a one-item array.
     */
    public static class Builder {
        private final String xml;

        public Builder(String xml) {
            this.xml = xml;
        }

        public XmlToJson build() {
            Map<String, Object> root = new LinkedHashMap<>();
            Deque<Map<String, Object>> elements = new ArrayDeque<>();
            Deque<StringBuilder> texts = new ArrayDeque<>();
            elements.push(root);
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(new StringReader(xml));
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG) {
                        Map<String, Object> element = new LinkedHashMap<>();
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            element.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                        }
                        addChild(elements.peek(), parser.getName(), element);
                        elements.push(element);
                        texts.push(new StringBuilder());
                    } else if (event == XmlPullParser.TEXT && !texts.isEmpty()) {
                        texts.peek().append(parser.getText());
                    } else if (event == XmlPullParser.END_TAG) {
                        String content = texts.pop().toString().trim();
                        Map<String, Object> element = elements.pop();
                        if (!content.isEmpty()) {
                            element.put("content", content);
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalArgumentException("not well-formed XML", e);
            }
            StringBuilder json = new StringBuilder();
            write(root, json);
            return new XmlToJson(json.toString());
        }

        @SuppressWarnings("unchecked")
        private static void addChild(Map<String, Object> parent, String tag, Map<String, Object> child) {
            Object existing = parent.get(tag);
            if (existing == null) {
                parent.put(tag, child);
            } else if (existing instanceof List) {
                ((List<Object>) existing).add(child);
            } else {
                List<Object> repeated = new ArrayList<>();
                repeated.add(existing);
                repeated.add(child);
                parent.put(tag, repeated);
            }
        }

        private static void write(Object value, StringBuilder json) {
            if (value instanceof Map) {
                json.append('{');
                String separator = "";
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    json.append(separator);
                    write(entry.getKey(), json);
                    json.append(':');
                    write(entry.getValue(), json);
                    separator = ",";
                }
                json.append('}');
            } else if (value instanceof List) {
                json.append('[');
                String separator = "";
                for (Object item : (List<?>) value) {
                    json.append(separator);
                    write(item, json);
                    separator = ",";
                }
                json.append(']');
            } else {
                json.append('"');
                for (char c : value.toString().toCharArray()) {
                    if (c == '"' || c == '\\') {
                        json.append('\\').append(c);
                    } else if (c < 0x20) {
                        json.append(String.format("\\u%04x", (int) c));
                    } else {
                        json.append(c);
                    }
                }
                json.append('"');
            }
        }
    }
}
