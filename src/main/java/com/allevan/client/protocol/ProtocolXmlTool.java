/*
 * Converts a Message to and from XML with Android's XmlSerializer and XmlPullParser. renderToXml
 * writes the root, a head element holding each non-null head field, and the body tree recursively,
 * then lets the body's build handler rewrite the finished text. parseToMessage walks the same
 * shape: a child named head fills the head, any other child becomes the body, and a message
 * without a head is rejected.
 */
package com.allevan.client.protocol;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Map;

/**
 * A Message as XML: &lt;message&gt;&lt;head&gt;&lt;msgType/&gt;&lt;msgSeq/&gt;&lt;from/&gt;&lt;to/&gt;&lt;keep/&gt;&lt;/head&gt;
 * then the body element (its name, attributes, text and child elements).
 */
public class ProtocolXmlTool {

    /**
     * Package-visible because TCPMessageDecoder cuts the stream on this element's end tag, so
     * renaming it moves where messages split.
     */
    static final String ROOT = "message";
    private static final String HEAD = "head";
    private static final String BODY = "body";
    private static final String ENCODING = "UTF-8";

    private ProtocolXmlTool() {
    }

    public static String renderToXml(Message msg) throws IOException {
        StringWriter writer = new StringWriter();
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(writer);
        serializer.startDocument(ENCODING, null);
        serializer.startTag(null, ROOT);
        Head head = msg.getHead();
        serializer.startTag(null, HEAD);
        renderField(serializer, "msgType", head.getMsgType());
        renderField(serializer, "msgSeq", head.getMsgSeq());
        renderField(serializer, "from", head.getFrom());
        renderField(serializer, "to", head.getTo());
        renderField(serializer, "keep", head.getKeep());
        serializer.endTag(null, HEAD);
        Body body = msg.getBody();
        if (body != null) {
            renderBody(serializer, body);
        }
        serializer.endTag(null, ROOT);
        serializer.endDocument();
        String xml = writer.toString();
        // The handler receives the whole finished document, after endDocument, and whatever it
        // returns is returned in its place.
        if (body != null && body.xmlBuildHandler != null) {
            xml = body.xmlBuildHandler.onBuild(xml);
        }
        return xml;
    }

    private static void renderField(XmlSerializer serializer, String name, String value) throws IOException {
        // Null head fields are omitted rather than written as empty elements.
        if (value != null) {
            serializer.startTag(null, name).text(value).endTag(null, name);
        }
    }

    private static void renderBody(XmlSerializer serializer, Body body) throws IOException {
        // An unnamed body is written as <body>; parseBody keeps whatever element name it reads, so
        // after a round trip that body is named body.
        String name = body.getName() != null ? body.getName() : BODY;
        serializer.startTag(null, name);
        for (Object o : body.getAttributes().entrySet()) {
            Map.Entry<String, String> attribute = (Map.Entry<String, String>) o;
            serializer.attribute(null, attribute.getKey(), attribute.getValue());
        }
        if (body.getText() != null) {
            serializer.text(body.getText());
        }
        for (Body child : body.getChildren()) {
            renderBody(serializer, child);
        }
        serializer.endTag(null, name);
    }

    public static Message parseToMessage(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, ENCODING);
        // nextTag moves past the declaration to the first element, and require throws unless it is
        // the message root.
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, null, ROOT);
        Head head = null;
        Body body = null;
        // Reads the root's direct children until its end tag; a repeated head, or a second
        // non-head child, replaces the one parsed before it.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if (HEAD.equals(parser.getName())) {
                head = parseHead(parser);
            } else {
                body = parseBody(parser);
            }
        }
        if (head == null) {
            throw new XmlPullParserException("message without head", parser, null);
        }
        return new Message(head, body);
    }

    private static Head parseHead(XmlPullParser parser) throws XmlPullParserException, IOException {
        Head head = new Head();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            // nextText leaves the parser on the child's end tag, so the next nextTag reaches the
            // following sibling; unknown head children are read and dropped, and one with nested
            // elements makes nextText throw.
            String value = parser.nextText();
            if ("msgType".equals(name)) {
                head.setMsgType(value);
            } else if ("msgSeq".equals(name)) {
                head.setMsgSeq(value);
            } else if ("from".equals(name)) {
                head.setFrom(value);
            } else if ("to".equals(name)) {
                head.setTo(value);
            } else if ("keep".equals(name)) {
                head.setKeep(value);
            }
        }
        return head;
    }

    /**
     * Entered on the element's start tag and returns on its matching end tag, which lets the
     * recursion and the callers' loops resume in the right place.
     */
    private static Body parseBody(XmlPullParser parser) throws XmlPullParserException, IOException {
        Body body = new Body();
        body.setName(parser.getName());
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            body.setAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        int event;
        // Text around child elements is concatenated, so <a>x<b/>y</a> gives a the text xy.
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                body.getChildren().add(parseBody(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unclosed " + body.getName(), parser, null);
            }
        }
        // Whitespace-only text such as indentation leaves the text unset; other text is kept
        // untrimmed.
        if (text.toString().trim().length() > 0) {
            body.setText(text.toString());
        }
        return body;
    }
}
