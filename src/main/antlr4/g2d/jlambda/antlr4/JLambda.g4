grammar JLambda;

file : item* EOF ;

item : '(' item* ')'   # list
     | STRING          # string
     | NUMBER          # number
     | SYMBOL          # symbol
     ;

NUMBER  : '-'? [0-9]+ ('.' [0-9]+)? ;
STRING  : '"' ( '\\' . | ~["\\] )* '"' ;
SYMBOL  : ~[ \t\r\n()";]+ ;
COMMENT : ';' ~[\r\n]* -> skip ;
WS      : [ \t\r\n]+ -> skip ;
