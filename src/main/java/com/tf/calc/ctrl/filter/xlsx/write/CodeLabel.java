/*
 * Pairs a short code with a text label in a mutable holder compared by value.
 */
package com.tf.calc.ctrl.filter.xlsx.write;

class CodeLabel {
    private short code;
    private String label;

    public CodeLabel (short code, String label){
        super();
        this.code = code;
        this.label = label;
    }

    public String getLabel (){
        return label;
    }

    public short getCode (){
        return code;
    }

    public void setLabel (String label){
        this.label = label;
    }

    public void setCode (short code){
        this.code = code;
    }

    /**
     * Equal when both code and label match; the argument is cast to CodeLabel, and this label must
     * be non-null.
     */
    public boolean equals (Object arg0){
        CodeLabel codeLabel = ((CodeLabel)arg0);

        return code == codeLabel.code && this.label.equals(codeLabel.label);
    }
}
