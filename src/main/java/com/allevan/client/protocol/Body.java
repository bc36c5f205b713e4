/*
 * Holds one node of a message body tree: a name, text, string attributes and an ordered list of
 * child nodes. Children can be looked up by name, as the first match or as all matches. clone
 * copies the child tree recursively, while the attribute map and build handler come over by
 * reference from Object.clone.
 */
package com.allevan.client.protocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 报文主体
 */
public class Body implements Cloneable {

    private String name;
    private String text;
    private HashMap<String, String> attributes = new HashMap<String, String>();
    /**
     * Kept in insertion order, which sets which child getChild returns when names repeat.
     */
    private List<Body> children = new ArrayList<Body>(); //当前节点的子节点
    protected XmlBuildHandler xmlBuildHandler;

    public void setXmlBuildHandler(XmlBuildHandler handler) {
        xmlBuildHandler = handler;
    }


    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getAttribute(String key) {
        return attributes.get(key);
    }

    public HashMap getAttributes() {
        return this.attributes;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<Body> getChildren() {
        return children;
    }

    public Body getChild(String name) {
        // Returns the first child whose name equals the argument, or null if there is none; the
        // argument must not be null.
        for (Body child : children) {
            if (name.equals(child.getName()))
                return child;
        }
        return null;
    }

    /**
     * Always returns a new list, which is empty when no child has that name.
     */
    public List<Body> getChildren(String name) {
        List<Body> list = new ArrayList<Body>();
        for (Body child : children) {
            if (name.equals(child.getName()))
                list.add(child);
        }
        return list;
    }

    /**
     * Stores the given list itself, so later changes to it show in this node.
     */
    public void setChildren(List<Body> children) {
        this.children = children;
    }

    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Body");
        sb.append("{children=").append(children);
        sb.append(", text='").append(text).append('\'');
        sb.append(", attributes=").append(attributes);
        sb.append(", name='").append(name).append('\'');
        sb.append('}');
        return sb.toString();
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields by reference; only the children list is replaced below.
        Body body = (Body) super.clone();
        List<Body> _children = new ArrayList<Body>();
        for (int i = 0; i < children.size(); i++) {
            // Each child is cloned in turn, which copies the whole subtree depth-first.
            Body child = (Body) children.get(i).clone();
            _children.add(child);
        }
        body.setChildren(_children);
        return body;
    }

    /**
     * Callback that receives an XML string and returns the string to use instead.
     */
    public static interface XmlBuildHandler {
        public String onBuild(String xml);
    }
}
